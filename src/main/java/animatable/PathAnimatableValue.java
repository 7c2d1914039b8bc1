package animatable;

import android.graphics.Path;

import java.util.List;

import keyframe.PathKeyframeAnimation;
import model.PathData;
import value.Keyframe;

public class PathAnimatableValue extends BaseAnimatableValue<PathData, Path> {
  public PathAnimatableValue(List<Keyframe<PathData>> keyframes) {
    super(keyframes);
  }

  /**
   * The narrowed return type lets callers use PathKeyframeAnimation without a cast. PathData
   * keyframes animate into a Path.
   */
  @Override
  public PathKeyframeAnimation createAnimation() {
    return new PathKeyframeAnimation(keyframes);
  }
}
