/*
 * View subclass whose constructor configures its surface with update and draw deltas of 25 and
 * installs an AliensPresident, given this view, as its main process.
 */
package com.pribera.android.alienspresident.lib;

import android.content.Context;

import com.pribera.android.games.lib.abstracts.ViewAbstract;
import com.pribera.android.games.lib.abstracts.ViewSurfaceParams;

public class MainView extends ViewAbstract
{
  public static final int DELTA_UPDATE = 25;
  public static final int DELTA_DRAW = 25;
  
  static final float MIN_VERSION = 2.0f;
  
  
  public MainView( Context ctx )
  {
    super(
      new ViewSurfaceParams(
        ctx, DELTA_UPDATE, DELTA_DRAW, 0, -1, -1, true
      )
    );
    
    _mainProcess = new AliensPresident( this );
  }
  
}
