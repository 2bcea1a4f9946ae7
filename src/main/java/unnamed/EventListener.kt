/*
 * Seven parameterless callbacks that every implementer must define; none has a default body.
 */
package unnamed

interface EventListener {
    fun close()
    fun onStart()
    fun onStop2()
    fun onPause2()
    fun onResume()
    fun onDestroyView()
    fun onDetach()
}
