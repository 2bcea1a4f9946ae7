/*
 * List item callbacks: an item click carrying its entity and view ID, and a child-control click.
 */
package com.poly.live.module.base

import android.view.View

 interface OnItemEventListener<M> {
     fun onItemClick2(position: Int, entity: M, viewId: Int)

     /**
      * 响应某个item内的控件的点击事件
      */
     fun onItemChildClick(view: View?, position: Int)
}
