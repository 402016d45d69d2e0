/*
 * Picks a resolution-specific folder for a texture path. It takes the smallest entry in
 * resolutions that is at least the given size, optionally moved by step entries, and prefixes the
 * path with "res<size>/", or with "resmax/" when the size is beyond the last entry. Pickable wraps
 * a path and applies this choice against the current screen width or height, or returns the path
 * unchanged when not optimized.
 */
package ru.calmevo.games.gdx;

import com.badlogic.gdx.Gdx;

import ru.calmevo.games.gdx.ui.Window;
import ru.calmevo.games.gdx.ui.interfaces.PickableTexture;

public class TexturePicker {

    /**
     * Must stay in ascending order, because the loop takes the first entry that is not smaller
     * than the size.
     */
    public static final int[] resolutions = new int[] {
        240,
        480,
        640,
        800,
        1200
    };

    public static String pick(String path, Window.PreferredBound type, int step) {
        switch (type) {
        case HEIGHT:
            return pick(path, Gdx.graphics.getHeight(), step);
        case WIDTH:
            return pick(path, Gdx.graphics.getWidth(), step);
        default:
            // Only HEIGHT and WIDTH are handled; any other value throws.
            throw new IllegalArgumentException("bound cannot be null");
        }
    }

    public static String pick(String path, int viewportSize) {
        return pick(path, viewportSize, 0);
    }

    public static String pick(String path, int viewportSize, int step) {
        Integer resolution = null;
        int index = 0;
        for(int res: resolutions) {
            // Example: size 700 stops at 800 with index 3, and size 240 matches exactly at index
            // 0.
            if(viewportSize <= res) {
                resolution = res;
                break;
            }
            index++;
        }
        // Example: size 700 with step 1 moves to index 4 and gives 1200; with step 2, index 5 is
        // out of range and gives "resmax/". A size above 1200 stays "resmax/" whatever the step
        // is.
        if(step != 0 && resolution != null) {
            index += step;
            if(index < resolutions.length) {
                resolution = resolutions[index];
            } else {
                resolution = null;
            }
        }
        String totalPath;
        if(resolution == null) {
            totalPath = "resmax/".concat(path);
        } else {
            totalPath = "res".concat(String.valueOf(resolution)).concat("/").concat(path);
        }
        return totalPath;
    }

    public static class Pickable implements PickableTexture {

      /**
       * Static, so it is shared by every Pickable and sets which screen dimension drives the
       * choice.
       */
      protected static Window.PreferredBound bound = Window.PreferredBound.WIDTH;

      protected String texture;
      protected boolean isOptimized = true;

      protected int step = 0;

      public Pickable(String texture, boolean isOptimized, int step) {
        this.texture = texture;
        this.isOptimized = isOptimized;
        this.step = step;
      }

      public Pickable(String texture, boolean isOptimized) {
        this(texture, isOptimized, 0);
      }

      public Pickable(String texture) {
        this(texture, true, 0);
      }

      @Override
      public String getTexturePath() {
        // The screen size is read on each call, so the result follows the current window size.
        return isOptimized ? pick(texture, bound, step) : texture;
      }

      @Override
      public String getOriginalTexturePath() {
        return texture;
      }

      @Override
      public void setOriginalTexturePath(String path) {
        texture = path;
      }

      @Override
      public boolean isOptimized() {
        return isOptimized;
      }

      @Override
      public void setOptimized(boolean isOptimized) {
        this.isOptimized = isOptimized;
      }

    }

}
