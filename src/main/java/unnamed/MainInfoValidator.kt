/*
 * Takes a MainInfoResponse at construction and declares no members.
 */
package unnamed

import com.poly.live.data.model.user.MainInfoResponse

class MainInfoValidator(mainInfoResponse: MainInfoResponse)
