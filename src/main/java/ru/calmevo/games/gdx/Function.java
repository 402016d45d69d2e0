package ru.calmevo.games.gdx;

/**
 * <p>A basic functional interface used in Animation 
 * classes forming them an non-linear behavior.
 * Globally accessible: {@code revertedParabolic}, {@code bounce}</p>
 */
public interface Function {
	float f(float x);
	
	Function revertedParabolic = new Function() {
		@Override
		public float f(float x){
			// Ease-out: f(0) = 0, f(0.5) = 0.75, f(1) = 1.
			return (float) (1 - Math.pow(x - 1, 2));
		}
	};
	
	Function bounce = new Function() {
		@Override
		public float f(float x){
			// f(0) = 0, peaks at 1 near x = 0.816, and ends near 0.95, so f(1) stops short of the
			// end value.
			return (float) (1 - ((Math.pow((x - Math.sqrt(6d) / 3), 2)) * 3) / 2 );
		}
	};
}
