/*
 * Row holder for the edit profile image list that takes part in drag and swipe gestures.
 * ButterKnife binds its views in the constructor. The optional card container serves as the drag,
 * foreground and background view. Selecting or clearing a row starts two 500 ms color animations
 * on the image view's background.
 */
package com.evlatec.invite.ui.editprofile;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evlatec.invite.R;
import com.thesurix.gesturerecycler.GestureViewHolder;

public class ImageViewHolder extends GestureViewHolder {
    @BindView(R.id.image_item)
    ImageView image_item;
    @BindView(R.id.img_add_item)
    ImageButton img_add_item;
    /**
     * Optional binding: it stays null when the inflated layout has no view with this id.
     */
    @Nullable
    @BindView(R.id.container)
    CardView container;

    public ImageViewHolder(View itemView) {
        super(itemView);
        // Must run before any bound field is read. It assigns the fields through
        // ImageViewHolder_ViewBinding, and it throws if a required view is missing.
        ButterKnife.bind(this, itemView);
    }

    @Nullable
    @Override
    public View getDraggableView() {
        // May return null when the layout lacks the container.
        return container;
    }

    @Override
    public View getForegroundView() {
        // Falls back to the base holder's foreground view when there is no container, so this
        // method never returns the missing card.
        return container == null ? super.getForegroundView() : container;
    }

    @Nullable
    @Override
    public View getBackgroundView() {
        // Uses the same card as the foreground view, and is null when the card is absent.
        return container;
    }

    @Override
    public boolean canDrag() {
        // Drag is allowed for every row, whatever its position or content.
        return true;
    }

    @Override
    public boolean canSwipe() {
        // Swipe is likewise allowed for every row.
        return true;
    }

    @Override
    public void onItemSelect() {
         // Two animators start together and both write image_item's background. The first goes
         // white to black and the second black to white, because getTextAnimatorListener also sets
         // the background color.
         int colorFrom = itemView.getContext().getResources().getColor(android.R.color.white);

        int colorTo = itemView.getContext().getResources().getColor(R.color.black);
           ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
            // With the default interpolator, the fraction is 0.5 at 250 ms, so white to black sits
            // at a gray midway between the two.
            colorAnimation.setDuration(500);
            colorAnimation.addUpdateListener(getTextAnimatorListener(image_item, colorAnimation));
          colorAnimation.start();

        int colorFrom1 = itemView.getContext().getResources().getColor(R.color.black);

        int colorTo1 = itemView.getContext().getResources().getColor(android.R.color.white);
        ValueAnimator colorAnimation1 = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom1, colorTo1);
        colorAnimation1.setDuration(500);
        colorAnimation1.addUpdateListener(getBackgroundAnimatorListener(image_item, colorAnimation1));
        colorAnimation1.start();
    }

    @Override
    public void onItemClear() {
        // Mirror of onItemSelect: the first animator now runs black to white and the second white
        // to black, both on the same background.
        int colorFrom = itemView.getContext().getResources().getColor(R.color.black);

        int colorTo = itemView.getContext().getResources().getColor(android.R.color.white);
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setDuration(500);
        colorAnimation.addUpdateListener(getTextAnimatorListener(image_item, colorAnimation));
        colorAnimation.start();


        int colorFrom1 = itemView.getContext().getResources().getColor(android.R.color.white);

        int colorTo1 = itemView.getContext().getResources().getColor(R.color.black);
        ValueAnimator colorAnimation1 = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom1, colorTo1);
        colorAnimation1.setDuration(500);
        colorAnimation1.addUpdateListener(getBackgroundAnimatorListener(image_item, colorAnimation1));
        colorAnimation1.start();
    }

    /**
     * Reads the value from the captured animator, which is the same object passed as animation
     * because the caller registers it on itself.
     */
    private ValueAnimator.AnimatorUpdateListener getBackgroundAnimatorListener(final ImageView image_item,
                                                                               final ValueAnimator animator) {
        return new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ArgbEvaluator yields a boxed Integer, which is unboxed here into an ARGB int.
                image_item.setBackgroundColor((int) animator.getAnimatedValue());
            }
        };
    }
    /**
     * Despite the name, this sets the image view's background color exactly as
     * getBackgroundAnimatorListener does.
     */
    private ValueAnimator.AnimatorUpdateListener getTextAnimatorListener(final ImageView imageView_item, final ValueAnimator animator) {
        return new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                imageView_item.setBackgroundColor((int) animator.getAnimatedValue());
            }
        };
    }
}
