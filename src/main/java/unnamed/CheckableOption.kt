/*
 * Holds an option's value and label, which only this class can set, and a checked flag that any
 * caller may change.
 */
package unnamed

class CheckableOption {

    var value: String? = null
        private set

    var label: String? = null
        private set

    var checked = false
}
