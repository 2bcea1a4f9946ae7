/*
 * Empty class annotated so DeepLinkDispatch generates a deep link module loader from it.
 */
package com.poly.live.app.deeplink

import com.airbnb.deeplinkdispatch.DeepLinkModule

@DeepLinkModule
class AppDeepLinkModule
