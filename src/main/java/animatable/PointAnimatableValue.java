/*
 * Point keyframes stored directly, because the class extends AnimatablePathValue rather than
 * BaseAnimatableValue. Which kind of animation it builds depends on the first keyframe.
 */
package animatable;

import android.graphics.PointF;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;
import com.airbnb.lottie.model.animatable.AnimatablePathValue;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.value.Keyframe;

public class PointAnimatableValue extends AnimatablePathValue implements AnimatableValue<PointF, PointF> {
  private final List<Keyframe<PointF>> keyframes;

  public PointAnimatableValue(List<Keyframe<PointF>> keyframes) {
    this.keyframes = keyframes;
  }

  @Override
  public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
    // Only the first keyframe is checked. If it is static a PointKeyframeAnimation is used,
    // otherwise a PathKeyframeAnimation. The list must hold at least one keyframe, or get(0)
    // throws.
    if (keyframes.get(0).isStatic()) {
      return new PointKeyframeAnimation(keyframes);
    }
    return new PathKeyframeAnimation(keyframes);
  }

  @Override
  public List<Keyframe<PointF>> getKeyframes() {
    return keyframes;
  }

  @Override
  public boolean isStatic() {
    // Unlike BaseAnimatableValue.isStatic, an empty list counts as not static here.
    return keyframes.size() == 1 && keyframes.get(0).isStatic();
  }
}
