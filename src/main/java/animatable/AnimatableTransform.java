/*
 * Holds the animated properties of a layer transform (anchor point, position, scale, rotation,
 * opacity, start and end opacity, skew angle and skew) as nullable animatable values.
 * createAnimator hands the whole object to TransformKeyframeAnimation. It extends Lottie's own
 * AnimatableTransform but keeps its own final fields, and the getters declared here return those
 * fields. As a ContentModel it produces no drawable content.
 */
package animatable;

import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.keyframe.TransformKeyframeAnimation;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatableScaleValue;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.layer.BaseLayer;

public class AnimatableTransform extends com.airbnb.lottie.model.animatable.AnimatableTransform implements ContentModel {
  @Nullable private final PointAnimatableValue anchorPoint;
  @Nullable private final AnimatableValue<PointF, PointF> position;
  @Nullable private final AnimatableScaleValue scale;
  @Nullable private final AnimatableFloatValue rotation;
  @Nullable private final AnimatableIntegerValue opacity;

  @Nullable private final AnimatableFloatValue startOpacity;
  @Nullable private final AnimatableFloatValue endOpacity;
  @Nullable private final AnimatableFloatValue skewAngle;
  @Nullable private final AnimatableFloatValue skew;
  /**
   * Leaves all nine properties null, so every getter returns null and whatever reads this instance
   * must cope with null for each property.
   */
  public AnimatableTransform() {
    this(null, null, null, null, null, null, null,null,null);
  }

  /**
   * Each call returns a new TransformKeyframeAnimation built from this same model, so several
   * animators can share one transform.
   */
  public TransformKeyframeAnimation createAnimator() {
    return new TransformKeyframeAnimation(this);
  }

  @Nullable public PointAnimatableValue getAnchorPoint() { return anchorPoint; }

  @Nullable public AnimatableIntegerValue getOpacity() { return opacity; }
  @Nullable public AnimatableFloatValue getSkew() { return skew; }

  /**
   * Returns null for any drawable and layer, because a transform adds no Content of its own.
   */
  @Nullable
  @Override
  public Content toContent(LottieDrawable drawable, BaseLayer layer) {
    return null;
  }

  @Nullable
  public AnimatableValue<PointF, PointF> getPosition() {
    return position;
  }

  @Nullable
  public AnimatableFloatValue getRotation() { return rotation; }

  @Nullable
  public AnimatableScaleValue getScale() {
    return scale;
  }

  @Nullable
  public AnimatableFloatValue getSkewAngle() {
      return skewAngle;
  }

  @Nullable
  public AnimatableFloatValue getStartOpacity() {
      return startOpacity;
  }

  @Nullable
  public AnimatableFloatValue getEndOpacity() {
      return endOpacity;
  }

  /**
   * Assigns each argument to its final field without checks, so any of them may be null and none
   * can change after construction.
   */
  public AnimatableTransform(
      @Nullable PointAnimatableValue anchorPoint,
      @Nullable AnimatableValue<PointF, PointF> position,
      @Nullable AnimatableScaleValue scale,
      @Nullable AnimatableFloatValue rotation,
      @Nullable AnimatableIntegerValue opacity,
      @Nullable AnimatableFloatValue startOpacity,
      @Nullable AnimatableFloatValue endOpacity,
         @Nullable AnimatableFloatValue skewAngle,
         @Nullable AnimatableFloatValue skew) {
    this.anchorPoint = anchorPoint;
    this.position = position;
    this.scale = scale;
    this.rotation = rotation;
    this.opacity = opacity;
    this.startOpacity = startOpacity;
    this.endOpacity = endOpacity;
    this.skewAngle = skewAngle;
    this.skew = skew;
  }
}
