/*
 * Routes an ApiResponse by its code: 200 lets the caller go on and returns false, while 101, 102
 * and every other code are handled here with a side effect and return true so the caller stops.
 */
package unnamed;

import com.poly.live.activity.PolyLoginActivity;
import com.poly.live.app.AppContext;
import com.poly.live.app.user.UserCenter;
import com.poly.live.data.ApiResponse;

import java.util.Objects;

/**
 * 统一的API响应处理工具类
 */
public class ApiResponseHandler {
    
    /**
     * 处理通用的API响应
     * @param apiResponse API响应对象
     * @return true表示特殊处理了，不需要继续处理；false表示继续处理
     */
    public static boolean handleResponse(ApiResponse<?> apiResponse) {
        // A null response fails here with NullPointerException before any code is read.
        Objects.requireNonNull(apiResponse, "apiResponse must not be null");
        
        switch (apiResponse.getCode()) {
            case 200:
                // 成功响应，继续处理
                return false;
                
            case 101: {
                // 退出登录并跳转登录页
                UserCenter.getInstance().logout();
                // Logout runs before the login screen is launched, and the arguments are built
                // with "SettingFragment".
                PolyLoginActivity.launch(
                    AppContext.getContext(), 
                    null, 
                    LoginFragment.buildArguments("SettingFragment")
                );
                return true;
            }
                
            case 102:
                // 将消息交给用户中心处理
                UserCenter.getInstance().setSource(apiResponse.getMsg());
                return true;
                
            // Any code other than 200, 101 or 102, for example 500, is only logged with its
            // message and still returns true.
            default:
                // 其他错误码
                Logger2.log("ApiResponseHandler", apiResponse.getMsg());
                return true;
        }
    }
}
