package ru.calmevo.games.gdx;

/**
 * <p>A common interface for objects whose textures can be
 * generated again.</p>
 */
public interface Refreshable {
	/**
	 * ExtScreen supplies an empty default; screens override it to rebuild textures.
	 */
	void generateTextures();
}
