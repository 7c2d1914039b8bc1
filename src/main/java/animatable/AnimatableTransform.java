package animatable;

import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.o_2;

import content.Content;
import keyframe.TransformAnimator;
import layer.BaseLayer;
import model.ContentModel;

/**
 * Immutable bundle of transform properties. Any of them may be null when absent, so readers must
 * check each getter.
 */
public class AnimatableTransform implements ContentModel {
  @Nullable private final PointAnimatableValue anchorPoint;
  @Nullable private final AnimatableValue<PointF, PointF> position;
  @Nullable private final ScaleValue scale;
  @Nullable private final FloatAnimatableValue rotation;
  @Nullable private final ShapeValue opacity;

  @Nullable private final FloatAnimatableValue startOpacity;
  @Nullable private final FloatAnimatableValue endOpacity;
  @Nullable private final FloatAnimatableValue skewAngle;
  @Nullable private final FloatAnimatableValue skew;
  /**
   * A transform with every property absent.
   */
  public AnimatableTransform() {
    this(null, null, null, null, null, null, null,null,null);
  }

  /**
   * Returns a new animator on every call, built from this transform.
   */
  public TransformAnimator createAnimator() {
    return new TransformAnimator(this);
  }

  @Nullable public PointAnimatableValue getAnchorPoint() { return anchorPoint; }

  @Nullable public ShapeValue getOpacity() { return opacity; }
  @Nullable public FloatAnimatableValue getSkew() { return skew; }

  /**
   * Contributes no drawable content of its own and always returns null.
   */
  @Nullable
  @Override
  public Content toContent(o_2 drawable, BaseLayer layer) {
    return null;
  }

  @Nullable
  public AnimatableValue<PointF, PointF> getPosition() {
    return position;
  }

  @Nullable
  public FloatAnimatableValue getRotation() { return rotation; }

  @Nullable
  public ScaleValue getScale() {
    return scale;
  }

  @Nullable
  public FloatAnimatableValue getSkewAngle() {
      return skewAngle;
  }

  @Nullable
  public FloatAnimatableValue getStartOpacity() {
      return startOpacity;
  }

  @Nullable
  public FloatAnimatableValue getEndOpacity() {
      return endOpacity;
  }

  /**
   * Arguments are positional, and rotation, startOpacity, endOpacity, skewAngle and skew share one
   * type. Swapping them compiles silently.
   */
  public AnimatableTransform(
      @Nullable PointAnimatableValue anchorPoint,
      @Nullable AnimatableValue<PointF, PointF> position,
      @Nullable ScaleValue scale,
      @Nullable FloatAnimatableValue rotation,
      @Nullable ShapeValue opacity,
      @Nullable FloatAnimatableValue startOpacity,
      @Nullable FloatAnimatableValue endOpacity,
         @Nullable FloatAnimatableValue skewAngle,
         @Nullable FloatAnimatableValue skew) {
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
