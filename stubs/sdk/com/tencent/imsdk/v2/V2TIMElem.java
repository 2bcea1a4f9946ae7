// Stand-in for Tencent IM's V2TIMElem (com.tencent.imsdk:imsdk): base of a message's content elements.
package com.tencent.imsdk.v2;

public class V2TIMElem {

    public class V2ProgressInfo {
        private final long currentSize;
        private final long totalSize;

        public V2ProgressInfo(long currentSize, long totalSize) {
            this.currentSize = currentSize;
            this.totalSize = totalSize;
        }

        public long getCurrentSize() {
            return currentSize;
        }

        public long getTotalSize() {
            return totalSize;
        }
    }
}
