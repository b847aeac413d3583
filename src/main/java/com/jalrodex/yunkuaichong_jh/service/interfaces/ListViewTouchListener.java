/*
 * Turns vertical drags into a pull-to-refresh state machine for a header and reports each change
 * through a ListViewSelfListener. The owner sets hideHeight, scollY, currentXY and state from
 * outside. A gesture is tracked only once currentXY[1] >= scollY, and it is ignored while
 * isRefreshable is false or the state is REFRESHING or LOADING. Dragging moves between
 * PULL_To_REFRESH and RELEASE_To_REFRESH; lifting the finger either collapses the header or starts
 * the refresh.
 */
package com.jalrodex.yunkuaichong_jh.service.interfaces;

import android.view.MotionEvent;
import android.view.View;

public class ListViewTouchListener
  implements View.OnTouchListener
{
  public boolean isBack;
  public boolean isRecored;
  public int startY;
  public boolean isRefreshable;
  public int hideHeight = 0;

  public ListViewSelfListener selfl = null;
  public int scollY = 0;
  public int[] currentXY = new int[2];
  /**
   * Starts at REFRESHING, which this listener never leaves by itself, so the owner must set
   * another state before drags have any effect.
   */
  public int state = 2;

  public static final int RELEASE_To_REFRESH = 0;
  public static final int PULL_To_REFRESH = 1;
  public static final int REFRESHING = 2;
  public static final int DONE = 3;
  public static final int LOADING = 4;
  public static final int RATIO = 2;

  public ListViewTouchListener(ListViewSelfListener l)
  {
    this.selfl = l;
    this.isRefreshable = false;
  }

  public boolean onTouch(View view, MotionEvent event)
  {
    if (this.isRefreshable) {
      switch (event.getAction()) {
      // The cases are the MotionEvent codes ACTION_DOWN, ACTION_UP and ACTION_MOVE.
      case 0:
        if (this.currentXY[1] >= this.scollY)
          if (!this.isRecored) {
            this.isRecored = true;
            this.startY = ((int)event.getY());
          }
        break;
      case 1:
        // Lifting from PULL_To_REFRESH hides the header; lifting from RELEASE_To_REFRESH pins it
        // fully open and calls startRefresh.
        if ((this.state != REFRESHING) && (this.state != LOADING)) {
          if (this.state == PULL_To_REFRESH) {
            this.state = DONE;
            changeHeaderViewByState();
          }
          if (this.state == RELEASE_To_REFRESH) {
            this.state = REFRESHING;
            changeHeaderViewByState();
            this.selfl.startRefresh();
          }
        }
        this.isRecored = false;
        this.isBack = false;
        break;
      case 2:
        int tempY = (int)event.getY();
        if ((this.currentXY[1] >= this.scollY) && 
          (!this.isRecored)) {
          this.isRecored = true;
          this.startY = tempY;
        }

        if (this.isRecored) {
          // The blocks below run in order and see state set by earlier ones, yet at most one
          // transition happens per event.
          if ((this.state != 2) && (this.state != 4)) {
            if (this.state == 0) {
              this.selfl.setSelectedId(0);

              if (((tempY - this.startY) / 2 < this.hideHeight) && (tempY - this.startY > 0)) {
                this.state = 1;
                changeHeaderViewByState();
              } else if (tempY - this.startY <= 0) {
                this.state = 3;
                changeHeaderViewByState();
              }
            }
            if (this.state == 1) {
              this.selfl.setSelectedId(0);

              // The drag is halved before it is compared: with hideHeight 100, a 200px drag gives
              // 100 and switches to release.
              if ((tempY - this.startY) / 2 >= this.hideHeight) {
                this.state = 0;
                this.isBack = true;
                changeHeaderViewByState();
              } else if (tempY - this.startY <= 0) {
                this.state = 3;
                changeHeaderViewByState();
              }
            }
            if ((this.state == 3) && 
              (tempY - this.startY > 0)) {
              this.state = 1;
              changeHeaderViewByState();
            }

            if (this.state == 1) {
              // The header follows at half the drag: hideHeight 100 and a 60px drag give top
              // padding -70.
              this.selfl.setHeadPadding(0, -1 * this.hideHeight + (
                tempY - this.startY) / 2, 0, 0);
            }

            if (this.state == 0) {
              int a = tempY - this.startY;
              // Padding tracks the raw drag only up to hideHeight; beyond that the last padding
              // stays.
              if (a <= this.hideHeight)
                this.selfl.setHeadPadding(0, 
                  tempY - this.startY, 0, 0);
            }
          }
        }
      }
    }
    // Returning false lets the view still handle every event.
    return false;
  }

  public void changeHeaderViewByState() {
    // LOADING has no case here and changes nothing.
    switch (this.state) {
    case 0:
      this.selfl.releaseRefresh();
      break;
    case 1:
      this.selfl.pullRefresh();
      break;
    case 2:
      this.selfl.setHeadPadding(0, 0, 0, 0);
      
      this.selfl.Refreshing();
      break;
    case 3:
      this.selfl.setHeadPadding(0, -1 * this.hideHeight, 0, 0);
      
      this.selfl.Done();
    }
  }
}
