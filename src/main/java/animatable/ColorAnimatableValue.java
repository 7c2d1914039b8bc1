/*
 * Wraps GradientColor keyframes, and createAnimation builds a new GradientColorKeyframeAnimation
 * over the same list instance.
 */
package animatable;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.GradientColorKeyframeAnimation;
import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.value.Keyframe;

public class ColorAnimatableValue extends BaseAnimatableValue<GradientColor, GradientColor> {

  public ColorAnimatableValue(List<Keyframe<GradientColor>> keyframes) {
    super(keyframes);
  }

  @Override
  public GradientColorKeyframeAnimation createAnimation() {
    return new GradientColorKeyframeAnimation(keyframes);
  }
}
