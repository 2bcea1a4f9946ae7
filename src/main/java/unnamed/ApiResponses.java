/*
 * Checks API answers for failure, so callers need no separate null test before calling isError.
 */
package unnamed;

import com.poly.live.data.ApiResponse;

public final class ApiResponses {
    private ApiResponses() {
    }

    /**
     * A missing response counts as an error.
     */
    public static boolean isError(ApiResponse<?> response) {
        return response == null || response.isError();
    }
}
