/*
 * Empty marker interface, implemented by LoadingView, that declares no members.
 */
package com.poly.live.module.base.loading

interface LoadingPlaceholder {
}
