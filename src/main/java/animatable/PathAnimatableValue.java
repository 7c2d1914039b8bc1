/*
 * Wraps ShapeData keyframes and builds a ShapeKeyframeAnimation from them; the second type
 * argument marks an android Path as its output.
 */
package animatable;

import android.graphics.Path;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation;
import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.value.Keyframe;

public class PathAnimatableValue extends BaseAnimatableValue<ShapeData, Path> {
  public PathAnimatableValue(List<Keyframe<ShapeData>> keyframes) {
    super(keyframes);
  }

  @Override
  public ShapeKeyframeAnimation createAnimation() {
    return new ShapeKeyframeAnimation(keyframes);
  }
}
