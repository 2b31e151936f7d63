// Stand-in for the ProSwipeButton widget (not served): a button whose arrow hint the user drags to
// the right; past the swipe distance (a fraction of the width) it calls the listener. It is built
// from smart.ui.proswipebutton's ViewIds, SwipeDimens and layout/view_proswipebtn; the label is
// app:btn_text.
package smart.ui.proswipebutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrelio.R;

public class ProSwipeButton extends RelativeLayout {

    public interface OnSwipeListener {
        void onSwipeConfirm();
    }

    private final View hintContainer;
    private OnSwipeListener onSwipeListener;
    private float swipeDistance = 0.85f;
    private float downX;

    public ProSwipeButton(Context context) {
        this(context, null);
    }

    public ProSwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_proswipebtn, this);
        View content = findViewById(ViewIds.relativeLayout_swipeBtn_contentContainer);
        content.setPadding(SwipeDimens.borderWidth, SwipeDimens.borderWidth, SwipeDimens.borderWidth, SwipeDimens.borderWidth);
        hintContainer = findViewById(ViewIds.linearLayout_swipeBtn_hintContainer);
        hintContainer.setMinimumWidth(SwipeDimens.maxWidth);
        TextView text = findViewById(ViewIds.tv_btnText);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, SwipeDimens.defaultTextSize);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ProSwipeButton);
        text.setText(attributes.getText(R.styleable.ProSwipeButton_btn_text));
        attributes.recycle();
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    /**
     * @param swipeDistance the fraction of the width (0 to 1) the hint must be dragged
     */
    public void setSwipeDistance(float swipeDistance) {
        this.swipeDistance = swipeDistance;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float maxShift = Math.max(0, getWidth() - hintContainer.getWidth());
                hintContainer.setTranslationX(Math.min(maxShift, Math.max(0, event.getX() - downX)));
                return true;
            case MotionEvent.ACTION_UP:
                hintContainer.setTranslationX(0);
                if (event.getX() - downX >= getWidth() * swipeDistance && onSwipeListener != null) {
                    // Only the listener is called on confirm: the hint snaps back at once and the
                    // button shows no progress or result state.
                    onSwipeListener.onSwipeConfirm();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                hintContainer.setTranslationX(0);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
