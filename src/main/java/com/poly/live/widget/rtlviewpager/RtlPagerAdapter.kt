/*
 * Wraps another PagerAdapter and forwards every call to it, including the View-based overloads and
 * observer registration, so the wrapper reports exactly the delegate's count, pages and state.
 * Observers registered on the wrapper actually sit on the delegate. The one link running the other
 * way is an observer placed on the delegate at construction, which turns each delegate change into
 * the wrapper's own base-class notification; that is how a pager holding the wrapper learns of
 * changes.
 */
package com.poly.live.widget.rtlviewpager

import android.database.DataSetObserver
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * The delegate must already be usable when this is constructed, since init registers an observer
 * on it straight away.
 */
open class RtlPagerAdapter constructor(val delegate: PagerAdapter) : PagerAdapter() {

    companion object{
        @JvmStatic
        private fun onDelegateChanged(adapter: RtlPagerAdapter) {
            adapter.notifySuperDataSetChanged()
        }
    }

    init {
        delegate.registerDataSetObserver(ParentObserver(this))
    }

    /**
     * Calls the base PagerAdapter notification directly. Calling the overridden
     * notifyDataSetChanged here would go back to the delegate, fire ParentObserver again and
     * recurse without end.
     */
    private fun notifySuperDataSetChanged() {
        super.notifyDataSetChanged()
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        delegate.destroyItem(container, position, obj)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return delegate.instantiateItem(container, position)
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        delegate.restoreState(state, loader)
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver) {
        delegate.unregisterDataSetObserver(observer)
    }

    override fun saveState(): Parcelable? {
        return delegate.saveState()
    }

    override fun registerDataSetObserver(observer: DataSetObserver) {
        delegate.registerDataSetObserver(observer)
    }

    override fun getCount(): Int {
        return delegate.count
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return delegate.isViewFromObject(view, obj)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        delegate.setPrimaryItem(container, position, obj)
    }

    override fun instantiateItem(container: View, position: Int): Any {
        return delegate.instantiateItem(container, position)
    }

    override fun startUpdate(container: View) {
        delegate.startUpdate(container)
    }

    override fun setPrimaryItem(container: View, position: Int, obj: Any) {
        delegate.setPrimaryItem(container, position, obj)
    }

    override fun finishUpdate(container: View) {
        delegate.finishUpdate(container)
    }

    override fun destroyItem(container: View, position: Int, obj: Any) {
        delegate.destroyItem(container, position, obj)
    }

    override fun getPageWidth(position: Int): Float {
        return delegate.getPageWidth(position)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return delegate.getPageTitle(position)
    }

    /**
     * Goes through the delegate, whose observers include ParentObserver, so the wrapper's base
     * notification still fires once the delegate notifies.
     */
    override fun notifyDataSetChanged() {
        delegate.notifyDataSetChanged()
    }

    override fun startUpdate(container: ViewGroup) {
        delegate.startUpdate(container)
    }

    override fun finishUpdate(container: ViewGroup) {
        delegate.finishUpdate(container)
    }

    override fun getItemPosition(obj: Any): Int {
        return delegate.getItemPosition(obj)
    }

    private class ParentObserver constructor(private val parent: RtlPagerAdapter) : DataSetObserver() {

        override fun onChanged() {
            onDelegateChanged(parent)
        }

        /**
         * Invalidation is treated as a change, so both paths end in the same base notification.
         */
        override fun onInvalidated() {
            onChanged()
        }
    }
}
