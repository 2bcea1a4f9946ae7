package com.poly.live.module.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * 创建视图的接口
 *
 * @param <M> Data Model
 */
interface ViewCreator<M> : OnItemEventListener<M> {
    /**
     * 创建视图
     *
     * @param inflater  LayoutInflater
     * @param container ViewGroup
     *
     * @return View
     */
    fun createView(inflater:LayoutInflater, container:ViewGroup?): View?
}
