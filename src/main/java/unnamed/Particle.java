/*
 * Builds a sprite at the given position and sets its speed, delay and state from the context's
 * mode.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

final class Particle
{
	Sprite sprite;
	
	int x;
	int y;
	int speed;
	int delay;
	int state = 0;
	
	int spare;
	int spare2;
	
	public Particle(GameContext p, int x, int y)
	{
		this.x = x;
		this.y = y;
		sprite = new Sprite(GameContext.getImage(p));
		sprite.setPosition(x, y);
		
		switch (GameContext.getMode(p))
		{	
		case 0:
			state = 1;
			// nextInt(6)+3 gives 3 to 8, and shifting left by 4 multiplies by 16, so speed is 48
			// to 128.
			speed = (GameContext.getRandom(p).nextInt(6) + 3) << 4;
			delay = GameContext.getRandom(p).nextInt(4) + 2;
			break;
		default:
			speed = GameContext.getSpeed(p);
			delay = 4;
			state = 4;
			break;
		}
	}
}
