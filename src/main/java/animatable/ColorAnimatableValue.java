package animatable;

import java.util.List;

import color.ColorData;
import keyframe.ColorKeyframeAnimation;
import value.Keyframe;

public class ColorAnimatableValue extends BaseAnimatableValue<ColorData, ColorData> {

  public ColorAnimatableValue(List<Keyframe<ColorData>> keyframes) {
    super(keyframes);
  }

  /**
   * The narrowed return type lets callers use ColorKeyframeAnimation without a cast.
   */
  @Override
  public ColorKeyframeAnimation createAnimation() {
    return new ColorKeyframeAnimation(keyframes);
  }
}
