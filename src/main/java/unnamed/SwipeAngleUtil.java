package unnamed;

public class SwipeAngleUtil {


    /**
     * 根据 x、y 方向的偏移量计算方向角度
     * @param xMove x 方向偏移
     * @param yMove y 方向偏移
     * @return 0、90、180 或 270
     */
    public static int getSwipeAngle(float xMove, float yMove) {
        // Moves below the threshold return 0, which is 4 horizontally and 7 vertically. Ties go to
        // the vertical branch. E.g. (3, 2) is horizontal but 3 < 4, so the result is 0.
        int angle = 0;
        float r = 4.0f;
        if (Math.abs(xMove) > Math.abs(yMove) ) {  //左右方向
            if(xMove > r){  //向右滑动
                angle = 270;
            }else if(xMove < -r ){  //向左滑动
                angle = 90;
            }
        } else {  //上下滑动
            if(yMove > 7){  //向下滑动
                angle = 0;
            }else if(yMove < -7){   //向上滑动
                angle = 180;
            }
        }
        return angle;
    }
}
