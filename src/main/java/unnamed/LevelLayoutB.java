/*
 * Fills a level's shared collections with a second fixed layout, in the same way as LevelLayoutA.
 * The constructor copies the vectors, image bank, layer manager and cell size out of the passed
 * LevelData and appends solid tiles, Enemy, Shell, FloatingPlatform, Actor, PiranhaPlant and Exit
 * objects to the sprite vector. Spawn objects go to the item vector and Portal objects to the
 * marker vector. Sprite positions are cell indices times the cell size, while Spawn and Portal
 * take plain numbers. All work happens once, in the constructor.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.game.LayerManager;

public final class LevelLayoutB
{
	/**
	 * Same Vector object as data.entities, so each addElement below changes the LevelData's own
	 * list.
	 */
	private Vector sprites;
	private Vector items;
	private Vector markers;
	private ImageBank tileSet;
	private LayerManager layers;
	
	/**
	 * Cell size copied from data; multiplied by column or row indices to get pixel positions.
	 */
	private int tileWidth;
	private int tileHeight;
	
	/**
	 * Declares IOException; if a called constructor throws, the elements already appended remain
	 * in the shared vectors.
	 */
	public LevelLayoutB(LevelData data) throws IOException
	{
		// Must run before the additions below, since they read layers, tileSet and the cell size
		// from these fields.
		sprites = data.entities;
		items = data.tileSpecs;
		markers = data.specials;
		tileSet = data.images;
		layers = data.layers;
		tileWidth = data.cellWidth;
		tileHeight = data.cellHeight;
		
		// Rows 1 to 3 each cover columns 26 to 41, a 16-by-3 block. With 16-pixel cells, column 26
		// starts at x = 416 and row 1 at y = 16.
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  26, tileHeight * 1, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  27, tileHeight * 1, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  28, tileHeight * 1, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  29, tileHeight * 1, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  30, tileHeight * 1, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  31, tileHeight * 1, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  32, tileHeight * 1, 0));
		// This tile and the next one listed are the only tiles in this constructor with 1 as their
		// last argument.
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  33, tileHeight * 1, 1));
		// Placed at column 136, row 12, away from the block it is listed among. In the vector it
		// falls between the row-1 tiles at columns 33 and 34.
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth * 136, tileHeight * 12, 1));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  34, tileHeight * 1, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  35, tileHeight * 1, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  36, tileHeight * 1, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  37, tileHeight * 1, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  38, tileHeight * 1, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  39, tileHeight * 1, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  40, tileHeight * 1, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  41, tileHeight * 1, 0));
		
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  26, tileHeight * 2, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  27, tileHeight * 2, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  28, tileHeight * 2, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  29, tileHeight * 2, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  30, tileHeight * 2, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  31, tileHeight * 2, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  32, tileHeight * 2, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  33, tileHeight * 2, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  34, tileHeight * 2, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  35, tileHeight * 2, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  36, tileHeight * 2, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  37, tileHeight * 2, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  38, tileHeight * 2, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  39, tileHeight * 2, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  40, tileHeight * 2, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  41, tileHeight * 2, 0));
		
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  26, tileHeight * 3, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  27, tileHeight * 3, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  28, tileHeight * 3, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  29, tileHeight * 3, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  30, tileHeight * 3, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  31, tileHeight * 3, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  32, tileHeight * 3, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  33, tileHeight * 3, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  34, tileHeight * 3, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  35, tileHeight * 3, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  36, tileHeight * 3, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  37, tileHeight * 3, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  38, tileHeight * 3, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  39, tileHeight * 3, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  40, tileHeight * 3, 0));
		sprites.addElement(new SolidTile(layers, tileSet, tileWidth *  41, tileHeight * 3, 0));
		
		// Enemy and Shell receive the LevelData and the number 3, as in LevelLayoutA.
		sprites.addElement(new Enemy(data, 3, tileWidth * 30, tileHeight * 10));
		sprites.addElement(new Enemy(data, 3, tileWidth * 41, tileHeight * 10));
		sprites.addElement(new Shell(data, 3, tileWidth * 118, tileHeight * 10));
		sprites.addElement(new Shell(data, 3, tileWidth * 11, tileHeight * 13));
		sprites.addElement(new Shell(data, 3, tileWidth * 23, tileHeight * 13));
		sprites.addElement(new Shell(data, 3, tileWidth * 52, tileHeight * 13));

		// The first two platforms sit on cell edges at row 7. The last three add six pixels: with
		// a 16-pixel cell, column 35 gives 560 + 6 = 566.
		sprites.addElement(new FloatingPlatform(layers, tileSet, 5, tileWidth * 98, tileHeight * 7));
		sprites.addElement(new FloatingPlatform(layers, tileSet, 5, tileWidth * 104, tileHeight * 7));
		sprites.addElement(new FloatingPlatform(layers, tileSet, 5, tileWidth * 35 + 6, tileHeight * 9));
		sprites.addElement(new FloatingPlatform(layers, tileSet, 5, tileWidth * 39 + 6, tileHeight * 9));
		sprites.addElement(new FloatingPlatform(layers, tileSet, 5, tileWidth * 43 + 6, tileHeight * 9));
		
		// Three Spawn entries use columns 4, 6 and 8 with second argument 10. The first has third
		// argument 2 and the others 5, and all three carry 50 as last argument, where LevelLayoutA
		// uses 4.
		items.addElement(new Spawn(4, 10, 2, 50));
		items.addElement(new Spawn(6, 10, 5, 50));
		items.addElement(new Spawn(8, 10, 5, 50));
		
		// Portal numbers are used as given, not scaled by the cell size. The last argument is 0
		// for the first and 1 for the second.
		markers.addElement(new Portal(93, 11, 44, 2, 0));
		markers.addElement(new Portal(2, 2, 109, 11, 1));

		// Three Actors share row 13 and the value 3, at columns 64, 69 and 80.
		sprites.addElement(new Actor(data, 3, tileWidth * 64, tileHeight * 13));
		sprites.addElement(new Actor(data, 3, tileWidth * 69, tileHeight * 13));
		sprites.addElement(new Actor(data, 3, tileWidth * 80, tileHeight * 13));
		
		// PiranhaPlant takes the layer manager and image bank, like the tiles, rather than
		// LevelData. All nine sit on row 18, in two groups: columns 14 to 56 and 125 to 140.
		sprites.addElement(new PiranhaPlant(layers, tileSet, tileWidth * 14, tileHeight * 18));
		sprites.addElement(new PiranhaPlant(layers, tileSet, tileWidth * 17, tileHeight * 18));
		sprites.addElement(new PiranhaPlant(layers, tileSet, tileWidth * 20, tileHeight * 18));
		sprites.addElement(new PiranhaPlant(layers, tileSet, tileWidth * 49, tileHeight * 18));
		sprites.addElement(new PiranhaPlant(layers, tileSet, tileWidth * 56, tileHeight * 18));

		sprites.addElement(new PiranhaPlant(layers, tileSet, tileWidth * 125, tileHeight * 18));
		sprites.addElement(new PiranhaPlant(layers, tileSet, tileWidth * 132, tileHeight * 18));
		sprites.addElement(new PiranhaPlant(layers, tileSet, tileWidth * 133, tileHeight * 18));
		sprites.addElement(new PiranhaPlant(layers, tileSet, tileWidth * 140, tileHeight * 18));
		
		// Exit takes the LevelData and a pixel position and is the last object this constructor
		// appends.
		sprites.addElement(new Exit(data, tileWidth * 135, tileHeight * 14));
	}
}
