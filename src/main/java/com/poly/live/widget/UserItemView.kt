/*
 * A settings-style row that inflates its binding layout into itself and configures it from
 * UserItemView XML attributes. For resource attributes, -1 means "not set". The public setters
 * ignore -1, so the layout's own defaults stay in place. init passes the attributes through the
 * same setters that callers use at runtime. Right text is hidden whenever it is empty.
 */
package com.poly.live.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.poly.live.R
import unnamed.ViewUserItemBinding

class UserItemView @JvmOverloads constructor(context: Context, attrs:AttributeSet? = null,defStyleAttr:Int = 0):FrameLayout(context, attrs, defStyleAttr){
    /**
     * Inflated with attachToParent true, before the init block runs, so the bound child views
     * already exist when the attributes are applied.
     */
    var viewUserItemBinding: ViewUserItemBinding = ViewUserItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // recycle() is called only after every attribute has been read. The background is applied
        // afterwards from a value already copied out of the array.
        context.obtainStyledAttributes(attrs, R.styleable.UserItemView).run {
            val isShowLeftIcon = getBoolean(R.styleable.UserItemView_isShowLeftIcon,false)
            val isShowRightIcon = getBoolean(R.styleable.UserItemView_isShowRightIcon,true)
            val isShowRightArrow = getBoolean(R.styleable.UserItemView_isShowRightArrow,true)

            // -1 marks an attribute that was not supplied. Each setter checks for this value and
            // leaves the view untouched.
            val leftIconId = getResourceId(R.styleable.UserItemView_leftIcon,-1)
            val leftTextId = getResourceId(R.styleable.UserItemView_leftText,-1)
            val leftTextColorId = getResourceId(R.styleable.UserItemView_leftTextColor,-1)
            // The dimension is already converted to whole pixels here. The default of 0 makes
            // setLeftTextSize keep the layout's text size.
            val leftTextSize = getDimensionPixelOffset(R.styleable.UserItemView_leftTextSize,0).toFloat()
            val rightTextColorId = getResourceId(R.styleable.UserItemView_rightTextColor,-1)
            val rightText = getString(R.styleable.UserItemView_rightText)

            val backgroundId = getResourceId(R.styleable.UserItemView_android_background, R.drawable.fu)

            viewUserItemBinding.ivLeftIcon.visibility = if(isShowLeftIcon) VISIBLE else GONE
            viewUserItemBinding.ivRightIcon.visibility = if(isShowRightIcon) VISIBLE else GONE
            viewUserItemBinding.ivArrow.visibility = if(isShowRightArrow) VISIBLE else GONE
            // Without a leftIcon attribute, ivIcon is hidden instead of showing an empty image.
            if(leftIconId == -1){
                viewUserItemBinding.ivIcon.visibility = GONE
            }else{
                viewUserItemBinding.ivIcon.setImageResource(leftIconId)
            }
            setLeftText(leftTextId)
            setLeftTextColor(leftTextColorId)
            setLeftTextSize(leftTextSize)
            setRightTextColor(rightTextColorId)
            setRightText(rightText)
            recycle()
            setBackgroundResource(backgroundId)
        }
    }


    fun setLeftText(resId:Int){
        if(resId != -1){
            viewUserItemBinding.tvLeft.setText(resId)
        }
    }


    fun setLeftTextColor(colorId:Int){
        if(colorId != -1){
            viewUserItemBinding.tvLeft.setTextColor(resources.getColor(colorId))
        }
    }

    fun setLeftTextSize(size:Float){
        if(size > 0){
            // Uses the pixel unit because the size comes in as a pixel value, not in sp.
            viewUserItemBinding.tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        }
    }

    fun setRightText(text:String?){
        // Both null and "" hide the right text.
        if(TextUtils.isEmpty(text)){
            viewUserItemBinding.tvRight.visibility = View.GONE
        }else{
            viewUserItemBinding.tvRight.visibility = View.VISIBLE
            viewUserItemBinding.tvRight.setText(text)
        }
    }

    fun getRightTextView() : TextView{
        // Forces the view visible, even if setRightText hid it, so callers can fill it in
        // directly.
        viewUserItemBinding.tvRight.visibility = View.VISIBLE
        return viewUserItemBinding.tvRight
    }



    fun setRightTextColor(colorId:Int){
        if(colorId != -1){
            viewUserItemBinding.tvRight.setTextColor(resources.getColor(colorId))
        }
    }

    fun setRightInvisible(){
        // INVISIBLE keeps the arrow's space in the layout, unlike GONE.
        viewUserItemBinding.ivArrow.visibility = View.INVISIBLE
    }

}
