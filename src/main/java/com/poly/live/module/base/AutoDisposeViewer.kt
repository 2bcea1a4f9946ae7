/*
 * Declares an optional viewer and an AutoDispose converter for stream binding.
 */
package com.poly.live.module.base

import autodispose2.AutoDisposeConverter

/**
 * 生命周期绑定接口
 *
 */
interface AutoDisposeViewer {
    val viewer: AutoDisposeViewer?

    fun <X : Any> bindAutoDispose(): AutoDisposeConverter<X>
}
