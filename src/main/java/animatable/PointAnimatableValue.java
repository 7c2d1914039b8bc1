package animatable;

import android.graphics.PointF;

import java.util.List;

import keyframe.Animation;
import keyframe.PointKeyframeAnimation;
import keyframe.PointStaticAnimation;
import value.Keyframe;

public class PointAnimatableValue implements AnimatableValue<PointF, PointF> {
  private final List<Keyframe<PointF>> keyframes;

  public PointAnimatableValue(List<Keyframe<PointF>> keyframes) {
    this.keyframes = keyframes;
  }

  /**
   * Only the first keyframe decides between static and keyframed playback. An empty list throws on
   * get(0).
   */
  @Override
  public Animation<PointF, PointF> createAnimation() {
    if (keyframes.get(0).isStatic()) {
      return new PointStaticAnimation(keyframes);
    }
    return new PointKeyframeAnimation(keyframes);
  }

  @Override
  public List<Keyframe<PointF>> getKeyframes() {
    return keyframes;
  }

  /**
   * Unlike the base class, an empty list does not count as static here. Exactly one static
   * keyframe is required.
   */
  @Override
  public boolean isStatic() {
    return keyframes.size() == 1 && keyframes.get(0).isStatic();
  }
}
