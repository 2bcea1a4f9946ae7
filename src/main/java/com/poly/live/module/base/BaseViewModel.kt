/*
 * Empty marker interface; BaseWebFragment uses it as the upper bound of its type parameter P.
 */
package com.poly.live.module.base

interface BaseViewModel
