/*
 * Turns each message with what 0 into one drawFrame call on the engine, which queues the next
 * message itself; a NullPointerException triggers one more call.
 */
package best.live_wallpapers.aquarium_3d_live_wallpaper_2014;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

class EngineHandler extends Handler {
  final AquariumEngine engine;

  EngineHandler(AquariumEngine engine) {
	this.engine = engine;
  }

@SuppressLint("HandlerLeak")
@Override
  public void handleMessage(Message message) {
    super.handleMessage(message);
    switch (message.what) {
      default:
    	  break;

      case 0:
    	  try {
    		  engine.drawFrame();
    	  } catch (NullPointerException e) {
    		  engine.drawFrame();
    	  }
      
    }


  }
}
