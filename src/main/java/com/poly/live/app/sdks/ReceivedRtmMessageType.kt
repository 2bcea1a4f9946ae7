/*
 * Gives fastjson the full generic type for parsing RTM messages into ReceivedRtmMessage.
 */
package com.poly.live.app.sdks

import com.alibaba.fastjson.TypeReference
import com.poly.live.data.model.other.ReceivedRtmMessage

internal class ReceivedRtmMessageType : TypeReference<ReceivedRtmMessage>()
