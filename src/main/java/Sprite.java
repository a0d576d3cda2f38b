/**
 * Position, size and visibility holder; construction sets only x and y.
 */
class Sprite {

	int x;
	int y;

	int width;
	int height;

	boolean visible;

	Sprite(int x, int y) {

		this.x = x;
		this.y = y;

	}

}
