/*
 * A LinearLayout that shows or hides one child, the LinearLayout with id contentView, which is
 * looked up once inflation finishes. Callers change the state through expandViewOpenAndClose,
 * which either takes an explicit value or toggles the current one. expandView then applies the
 * state by making the child VISIBLE or GONE. The inner DropDownAnim grows or shrinks a view's
 * layout height over the run of an animation.
 */
package com.belvador.mhts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.belvador.mhts.R;

/**
 * 可展开收起的布局
 */
public class ExpandableLayout extends LinearLayout {
     /**
      * Starts at 0 and is overwritten with the content's unconstrained measured height whenever
      * onMeasure finds it equal to the incoming height spec.
      */
     int mContentHeight = 0 ;
     private LinearLayout mContentView;
     private boolean isExpand=true;
     private Context mContext;

     private Animation animationUp;
     private Animation animationDown;



     public ExpandableLayout(Context context, AttributeSet attrs) {
          super(context, attrs);
          mContext=context;
     }

     public boolean isExpand() {
          return isExpand;
     }

     public void setExpand(boolean isExpand) {
          this.isExpand = isExpand;
     }



     @Override
     protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
          // Measures the content with no height limit only while the stored value equals the
          // incoming spec; the initial 0 is itself the spec for UNSPECIFIED mode with size 0.
          if (mContentHeight==heightMeasureSpec){
               int contentHeightSpec = MeasureSpec.makeMeasureSpec(0,
                       MeasureSpec.UNSPECIFIED);
               mContentView.measure(widthMeasureSpec, contentHeightSpec);
               mContentHeight = mContentView.getMeasuredHeight();
          }
          super.onMeasure(widthMeasureSpec, heightMeasureSpec);
     }



     @Override
     protected void onFinishInflate() {
          super.onFinishInflate();
          // Runs after the children are inflated, so mContentView is null until then and
          // expandView called earlier would throw; the cast fails if contentView is not a
          // LinearLayout.
          mContentView = (LinearLayout) findViewById(R.id.contentView);

     }
     public Boolean getCurrentState(){
          return isExpand;
     }
     public void expandViewOpenAndClose(Boolean isexpand){
          // A null argument toggles the current state; any other value becomes the new state.
          if (isexpand!=null){
               isExpand=isexpand;
          }else{
               isExpand=!isExpand;
          }
          System.out.println(""+isExpand);
          expandView(isExpand);

     }
     public void expandView(boolean isExpand) {
          // Cancels any animation running on this layout before the child's visibility is
          // switched.
          clearAnimation();
          if(isExpand) {
               mContentView.setVisibility(View.VISIBLE);
          }else{
               mContentView.setVisibility(View.GONE);
          }
          this.isExpand=isExpand;

     }

     class DropDownAnim extends Animation {
          private final int targetHeight;
          private final View view;
          private final boolean down;

          public DropDownAnim(View targetview, int vieweight, boolean isdown) {
               this.view = targetview;
               this.targetHeight = vieweight;
               down = isdown;
          }
          @Override
          protected void applyTransformation(float interpolatedTime,
                                             Transformation t) {
               int newHeight;
               if (down) {
                    // Example: targetHeight 200 at interpolatedTime 0.25 gives 50 when dropping
                    // down and 150 when rolling up.
                    newHeight = (int) (targetHeight * interpolatedTime);
               } else {
                    newHeight = (int) (targetHeight * (1 - interpolatedTime));
               }
               view.getLayoutParams().height = newHeight;
               view.requestLayout();
               // A GONE view would not show its changing height, so it is made visible on the
               // first frame.
               if (view.getVisibility()==View.GONE){
                    view.setVisibility(View.VISIBLE);
               }
          }

          @Override
          public void initialize(int width, int height, int parentWidth,
                                 int parentHeight) {
               super.initialize(width, height, parentWidth, parentHeight);
          }

          @Override
          public boolean willChangeBounds() {
               return true;
          }
     }



}
