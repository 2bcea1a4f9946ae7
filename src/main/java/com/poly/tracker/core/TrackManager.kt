/*
 * Holds global tracking state in a companion object: the registered providers, an optional
 * supplier of common params, an enabled flag mirrored into TrackLogger, and extra params.
 * registerProvider calls onRegister before adding the provider. trackEvent merges the supplier's
 * params without overwriting keys already set, then hands the params to every registered provider,
 * whether or not its isEnabled reports true.
 */
package com.poly.tracker.core

import com.poly.tracker.util.TrackLogger

class TrackManager {

    companion object TrackManagerCompanion{

        private val providers: MutableList<TrackProvider> = mutableListOf()
        private var paramsProvider: (() -> TrackParams)? = null

        var isEnabled: Boolean = false
            set(value) {
                field = value
                TrackLogger.isEnabled = value
            }
        var extraParams: Map<String, String>? = null

        fun registerProvider(provider: TrackProvider) {
            provider.onRegister()
            providers.add(provider)
        }

        fun setParamsProvider(paramsProvider: (() -> TrackParams)?) {
            this.paramsProvider = paramsProvider
        }

        fun getParamsProvider() = paramsProvider

        internal fun getProviders() = providers

        fun trackEvent(event: String, params: TrackParams) {
            getParamsProvider()?.invoke()?.let {
                params.merge(it)
            }
            getProviders().forEach {
                it.track(event, params)
            }
        }
    }



}
