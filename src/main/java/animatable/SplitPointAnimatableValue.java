package animatable;

import android.graphics.PointF;

import java.util.List;

import keyframe.Animation;
import keyframe.SplitPointAnimation;
import value.Keyframe;

/**
 * A point whose x and y animate independently, each driven by its own float value.
 */
public class SplitPointAnimatableValue implements AnimatableValue<PointF, PointF> {
  private final FloatAnimatableValue xDimension;
  private final FloatAnimatableValue yDimension;

  public SplitPointAnimatableValue(FloatAnimatableValue xDimension,
      FloatAnimatableValue yDimension) {
    this.xDimension = xDimension;
    this.yDimension = yDimension;
  }

  @Override
  public Animation<PointF, PointF> createAnimation() {
    // Each axis gets its own animation, and they are combined into one point animation.
    return new SplitPointAnimation(xDimension.createAnimation(), yDimension.createAnimation());
  }

  /**
   * Always throws because there is no single keyframe list. Use createAnimation or isStatic
   * instead.
   */
  @Override
  public List<Keyframe<PointF>> getKeyframes() {
    throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
  }

  /**
   * Static only when both axes are static.
   */
  @Override
  public boolean isStatic() {
    return xDimension.isStatic() && yDimension.isStatic();
  }
}
