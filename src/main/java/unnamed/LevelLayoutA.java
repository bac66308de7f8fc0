/*
 * Fills a level's shared collections with a fixed layout. The constructor takes the vectors, image
 * bank, layer manager and cell size from the passed LevelData and appends new objects to those
 * same vectors, so the LevelData ends up holding the layout. SolidTile, Enemy, Shell, Walker,
 * FloatingPlatform and Actor objects go to the sprite vector, Spawn objects to the item vector and
 * Portal objects to the marker vector. Sprite positions are grid cells multiplied by the cell size
 * to give pixels. There is no method besides the constructor, so all the work happens once, when
 * the object is built.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.game.LayerManager;

public final class LevelLayoutA
{
	/**
	 * Refers to the same Vector object as data.entities, not a copy, so every addElement below
	 * grows the LevelData's own list. It receives every object built here except the Spawn and
	 * Portal entries.
	 */
	private Vector sprites;
	/**
	 * Same object as data.tileSpecs; only Spawn objects are added to it here.
	 */
	private Vector items;
	/**
	 * Same object as data.specials; it receives the three Portal objects.
	 */
	private Vector markers;
	private ImageBank tileSet;
	private LayerManager layers;
	
	/**
	 * Pixel size of one grid cell, copied from data.cellWidth; each sprite x below is a column
	 * index times this value.
	 */
	private int tileWidth;
	private int tileHeight;
	
	/**
	 * Declares IOException, so a failure thrown by any constructor called here propagates out, and
	 * objects appended before that point stay in the shared vectors.
	 */
	public LevelLayoutA(LevelData data) throws IOException
	{
		// These assignments must come before any addElement call, because every construction below
		// reads layers, tileSet and the cell size from these fields.
		sprites = data.entities;
		items = data.tileSpecs;
		markers = data.specials;
		tileSet = data.images;
		layers = data.layers;
		tileWidth = data.cellWidth;
		tileHeight = data.cellHeight;
		
		// Row 4 spans columns 21 to 26 and 115 to 120. With 16-pixel cells, column 21 gives x =
		// 336 and row 4 gives y = 64. Only the tile at column 117 has 1 as its last argument;
		// every other tile in this constructor has 0.
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  21, tileHeight * 4, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  22, tileHeight * 4, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  23, tileHeight * 4, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  24, tileHeight * 4, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  25, tileHeight * 4, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  26, tileHeight * 4, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth * 115, tileHeight * 4, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth * 116, tileHeight * 4, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth * 117, tileHeight * 4, 1));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth * 118, tileHeight * 4, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth * 119, tileHeight * 4, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth * 120, tileHeight * 4, 0));
		
		// Row 5 leaves out columns 23 and 24, which rows 4 and 6 both fill, so those two cells
		// have no tile in this band.
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  21, tileHeight * 5, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  22, tileHeight * 5, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  25, tileHeight * 5, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  26, tileHeight * 5, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth * 115, tileHeight * 5, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth * 116, tileHeight * 5, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth * 117, tileHeight * 5, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth * 118, tileHeight * 5, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth * 119, tileHeight * 5, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth * 120, tileHeight * 5, 0));
		
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  21, tileHeight * 6, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  22, tileHeight * 6, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  23, tileHeight * 6, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  24, tileHeight * 6, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  25, tileHeight * 6, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  26, tileHeight * 6, 0));
		
		// Columns 3 to 6 on rows 9 and 10 form a solid 4-by-2 block.
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *   3, tileHeight * 9, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *   4, tileHeight * 9, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *   5, tileHeight * 9, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *   6, tileHeight * 9, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *   3, tileHeight * 10, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *   4, tileHeight * 10, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *   5, tileHeight * 10, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *   6, tileHeight * 10, 0));
		
		// Columns 72 to 74 on rows 12 and 13; row 14 of the same columns is added in the next
		// group, completing a 3-by-3 block.
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  72, tileHeight * 12, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  73, tileHeight * 12, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  74, tileHeight * 12, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  72, tileHeight * 13, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  73, tileHeight * 13, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  74, tileHeight * 13, 0));
		
		// Rows 14 and 15 hold two-wide pairs at columns 39–40 and 47–48. Row 14 also finishes the
		// column 72–74 block.
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  39, tileHeight * 14, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  40, tileHeight * 14, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  47, tileHeight * 14, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  48, tileHeight * 14, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  72, tileHeight * 14, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  73, tileHeight * 14, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  74, tileHeight * 14, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  39, tileHeight * 15, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  40, tileHeight * 15, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  47, tileHeight * 15, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  48, tileHeight * 15, 0));
		
		// Enemy, Shell, Walker and Actor take the LevelData itself rather than the layer manager
		// and image bank. The number before the position is 3 for every Enemy, Shell and Walker
		// here.
		sprites.addElement(new Enemy(data, 3, tileWidth * 66, tileHeight * 6));
		sprites.addElement(new Enemy(data, 3, tileWidth * 58, tileHeight * 13));
		sprites.addElement(new Enemy(data, 3, tileWidth * 43, tileHeight * 14));
		sprites.addElement(new Enemy(data, 3, tileWidth * 86, tileHeight * 15));
		sprites.addElement(new Enemy(data, 3, tileWidth * 109, tileHeight * 15));
		
		sprites.addElement(new Shell(data, 3, tileWidth * 118, tileHeight * 6));
		sprites.addElement(new Shell(data, 3, tileWidth * 23, tileHeight * 7));
		sprites.addElement(new Shell(data, 3, tileWidth * 75, tileHeight * 8));
		sprites.addElement(new Walker(data, 3, tileWidth * 98, tileHeight * 13));
		sprites.addElement(new Shell(data, 3, tileWidth * 102, tileHeight * 13));
		
		// The +6 shifts x six pixels past the cell edge, so with a 16-pixel cell column 39 gives
		// 624 + 6 = 630. The first and last platforms sit exactly on a cell.
		sprites.addElement(new FloatingPlatform(layers, tileSet, 5, tileWidth * 33, tileHeight * 8));
		sprites.addElement(new FloatingPlatform(layers, tileSet, 5, tileWidth * 39 + 6, tileHeight * 8));
		sprites.addElement(new FloatingPlatform(layers, tileSet, 5, tileWidth * 43 + 6, tileHeight * 8));
		sprites.addElement(new FloatingPlatform(layers, tileSet, 5, tileWidth * 47 + 6, tileHeight * 8));
		sprites.addElement(new FloatingPlatform(layers, tileSet, 5, tileWidth * 98, tileHeight * 12));
		
		// Spawn arguments are passed as plain numbers and are not multiplied by the cell size,
		// unlike sprite positions. The first two use columns 23 and 24 with 4 as second argument,
		// the same numbers as the row-4 tiles there.
		items.addElement(new Spawn(23, 4, 2, 4));
		items.addElement(new Spawn(24, 4, 3, 4));
		items.addElement(new Spawn(96, 1, 2, 4));
		items.addElement(new Spawn(97, 1, 5, 4));
		items.addElement(new Spawn(98, 1, 5, 4));
		items.addElement(new Spawn(99, 1, 5, 4));
		items.addElement(new Spawn(100, 1, 5, 4));
		items.addElement(new Spawn(88, 13, 5, 4));
		items.addElement(new Spawn(89, 13, 5, 4));
		
		// The first two Portals share column 98. The first uses (98,14) and (98,5); the second
		// starts at (98,5), repeating the first one's second pair, and ends at (98,8).
		markers.addElement(new Portal(98, 14, 98, 5, 0));
		markers.addElement(new Portal(98, 5, 98, 8, 1));
		markers.addElement(new Portal(64, 12, 73, 15, 0));
		
		// Actors are added after the Spawn and Portal entries, so they come after the platforms in
		// the sprite vector. Their second argument here is 1, 2 or 3.
		sprites.addElement(new Actor(data, 3, tileWidth * 22, tileHeight * 12));
		sprites.addElement(new Actor(data, 2, tileWidth * 57, tileHeight * 9));
		sprites.addElement(new Actor(data, 1, tileWidth * 77, tileHeight * 15));
		sprites.addElement(new Actor(data, 2, tileWidth * 109, tileHeight * 10));
		sprites.addElement(new Actor(data, 3, tileWidth * 116, tileHeight * 14));
		sprites.addElement(new Actor(data, 2, tileWidth * 123, tileHeight * 11));
		sprites.addElement(new Actor(data, 1, tileWidth * 127, tileHeight * 9));
		sprites.addElement(new Actor(data, 1, tileWidth * 138, tileHeight * 9));
	}
}
