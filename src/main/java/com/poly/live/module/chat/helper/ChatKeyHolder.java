/*
 * Package-private class whose constructor accepts a key string but keeps nothing from it.
 */
package com.poly.live.module.chat.helper;

final class ChatKeyHolder {

    ChatKeyHolder(String key) {

    }
}
