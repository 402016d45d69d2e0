package ru.calmevo.games.gdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;

public class BatchScreenContainer extends ScreenContainer{

	protected ExtGame game = null;
	
	public BatchScreenContainer(ExtGame game){
		super();
		this.game = game;
	}
	
	@Override
	public void render(float delta){
		/* If the batch is not drawing yet, clear the screen and open it here,
		 * closing it again after rendering; otherwise reuse the opened batch.
		 */
		Batch b = game.getBatch();
		// Only the call that began the batch ends it, so an outer batch is left open.
		boolean began = false;
    	if (!b.isDrawing()) {
        	Gdx.gl.glClearColor(0f, 0f, 0f, 1);
        	Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            b.begin();
            began = true;
        } 
    	super.render(delta);
    	if (began) b.end();
	}
	
	public void setGame(ExtGame game){
		this.game = game;
	}
	
}
