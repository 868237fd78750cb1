/*
 * Item decorations for RecyclerView: one-pixel dividers above every item or only above chosen view
 * types, a divider variant that pushes the first item down by a supplied offset, and equal spacing
 * between grid cells. getItemOffsets reserves the space and onDrawOver paints the line into the
 * reserved pixel.
 */
package yusi.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashSet;

import yusi.R;
import base.SpacingProvider;

public class  RecyclerDecorations {

  public static class TypedDividerDecoration extends RecyclerView.ItemDecoration {
    Paint paint = new Paint();
    /**
     * View types that get a divider; duplicates from the array collapse into one entry.
     */
    HashSet<Integer> types = new HashSet<>();

    public TypedDividerDecoration(int type) {
      types.add(type);
    }

    public TypedDividerDecoration(int[] types) {
      for (int type : types) {
        this.types.add(type);
      }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      int position = parent.getChildAdapterPosition(view);
      // position > 0 also excludes NO_POSITION (-1), which views being removed can report.
      if (position > 0 && types.contains(parent.getAdapter().getItemViewType(position))) {
        outRect.set(0, 1, 0, 0);
      } else {
        outRect.set(0, 0, 0, 0);
      }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
      // The color is looked up from resources on every draw pass.
      paint.setColor(parent.getResources().getColor(R.color.line));
      paint.setStrokeWidth(1);
      // Adapter item 0 has no gap above it and gets no line; every other visible child may.
      for (int i = 0; i < parent.getChildCount(); i++) {
        View child = parent.getChildAt(i);
        if (parent.getChildAdapterPosition(child) > 0 && types.contains(parent.getChildViewHolder(child).getItemViewType())) {
          // The line sits at top - 1, the pixel row reserved by getItemOffsets.
          canvas.drawLine(child.getLeft(), child.getTop() - 1, child.getRight(), child.getTop() - 1, paint);
        }
      }
    }
  }

  /**
   * Same one-pixel divider, but above every item after the first, regardless of view type.
   */
  public static class DividerDecoration extends RecyclerView.ItemDecoration {
    Paint paint = new Paint();

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      if (parent.getChildAdapterPosition(view) > 0) {
        outRect.set(0, 1, 0, 0);
      } else {
        outRect.set(0, 0, 0, 0);
      }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
      paint.setColor(parent.getResources().getColor(R.color.line));
      paint.setStrokeWidth(1);
      for (int i = 0; i < parent.getChildCount(); i++) {
        View child = parent.getChildAt(i);
        if (parent.getChildAdapterPosition(child) > 0) {
          canvas.drawLine(child.getLeft(), child.getTop() - 1, child.getRight(), child.getTop() - 1, paint);
        }
      }
    }
  }

  /**
   * Gives the first item spacing.getTopOffset() above it and every other item one pixel;
   * onDrawOver is inherited, so lines are still drawn only above positions after 0.
   */
  public static class TopOffsetDecoration extends DividerDecoration {

    SpacingProvider spacing;

    public TopOffsetDecoration(SpacingProvider spacing) {
      this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      outRect.set(0, parent.getChildAdapterPosition(view) == 0 ? spacing.getTopOffset() : 1, 0, 0);
    }
  }

  /**
   * Spreads spacing so every gap between cells equals spacing; vertical chooses whether each
   * column's share goes to top and bottom or to left and right.
   */
  public static class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int spanCount;
    private boolean includeEdge;
    private boolean vertical;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge, boolean vertical) {
      this.spanCount = spanCount;
      this.spacing = spacing;
      this.includeEdge = includeEdge;
      this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      int position = parent.getChildAdapterPosition(view); // item position
      int column   = position % spanCount; // index within the span
      if (includeEdge) {
        if (vertical) {
          // With spanCount 3 and spacing 30, columns 0, 1 and 2 get top 30, 20, 10 and bottom 10,
          // 20, 30, so each shared gap is 10 + 20 = 30 and both outer edges are 30.
          outRect.top = spacing - column * spacing / spanCount;
          outRect.bottom = (column + 1) * spacing / spanCount;
          // Only the first spanCount positions get the leading edge.
          if (position < spanCount) {
            outRect.left = spacing;
          }
          outRect.right = spacing;
        } else {
          outRect.left = spacing - column * spacing / spanCount;
          outRect.right = (column + 1) * spacing / spanCount;
          if (position < spanCount) {
            outRect.top = spacing;
          }
          outRect.bottom = spacing;
        }
      } else {
        if (vertical) {
          // Without edges, the same example gives 0, 10, 20 before and 20, 10, 0 after: inner gaps
          // stay 30 and outer edges are 0.
          outRect.top = column * spacing / spanCount;
          outRect.bottom = spacing - (column + 1) * spacing / spanCount;
          // Positions after the first spanCount get spacing on the leading side, separating them
          // from the previous line.
          if (position >= spanCount) {
            outRect.left = spacing;
          }
        } else {
          outRect.left = column * spacing / spanCount;
          outRect.right = spacing - (column + 1) * spacing / spanCount;
          if (position >= spanCount) {
            outRect.top = spacing;
          }
        }
      }
    }
  }
}
