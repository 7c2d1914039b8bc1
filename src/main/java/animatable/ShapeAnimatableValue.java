package animatable;

import java.util.List;

import keyframe.Animation;
import keyframe.ShapeKeyframeAnimation;
import model.ShapeData;
import value.Keyframe;

/**
 * Shape keyframes whose animation also produces ShapeData.
 */
public class ShapeAnimatableValue extends BaseAnimatableValue<ShapeData, ShapeData> {

  public ShapeAnimatableValue(List<Keyframe<ShapeData>> keyframes) {
    super(keyframes);
  }

  @Override
  public Animation<ShapeData, ShapeData> createAnimation() {
    // Each call builds a fresh animation over these keyframes.
    return new ShapeKeyframeAnimation(keyframes);
  }
}
