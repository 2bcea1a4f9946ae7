// Stand-in for DeepLinkDispatch's match-index reader (Utils.readMatchIndexFromStrings in the
// library), under the name the generated registry (DeepLinkRegistry) calls it by. The processor
// splits the match index into string constants; merge joins them back into the index's bytes.
package unnamed;

import java.nio.charset.StandardCharsets;

public final class StringArrays {
    private StringArrays() {
    }

    public static byte[] merge(String[] parts) {
        StringBuilder joined = new StringBuilder();
        for (String part : parts) {
            joined.append(part);
        }
        return joined.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
