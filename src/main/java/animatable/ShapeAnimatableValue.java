/*
 * Animates text documents. createAnimation builds a TextKeyframeAnimation over the DocumentData
 * keyframes, and everything else comes from BaseAnimatableValue.
 */
package animatable;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.TextKeyframeAnimation;
import com.airbnb.lottie.model.DocumentData;
import com.airbnb.lottie.value.Keyframe;

public class ShapeAnimatableValue extends BaseAnimatableValue<DocumentData, DocumentData> {

  public ShapeAnimatableValue(List<Keyframe<DocumentData>> keyframes) {
    super(keyframes);
  }

  @Override
  public BaseKeyframeAnimation<DocumentData, DocumentData> createAnimation() {
    return new TextKeyframeAnimation(keyframes);
  }
}
