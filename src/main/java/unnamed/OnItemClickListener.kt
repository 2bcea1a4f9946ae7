/*
 * Callback receiving the item of type T behind a clicked row.
 */
package unnamed

interface OnItemClickListener<T> {
    fun onItemClick(item: T)
}
