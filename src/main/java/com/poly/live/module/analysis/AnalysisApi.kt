/*
 * Retrofit endpoint that POSTs one form-encoded analytics event, sending event_name plus every
 * params entry as form fields and returning a String body.
 */
package com.poly.live.module.analysis

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AnalysisApi {

    @FormUrlEncoded
    @POST("/app/user/behavior/analysis")
    fun postEvent(@Field("event_name") eventName: String,
                  @FieldMap params: Map<String, String?>): Call<String>
}
