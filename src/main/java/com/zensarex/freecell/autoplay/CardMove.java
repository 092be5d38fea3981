/*
 * One undoable move of count cards from a source pile to a target pile. Multi-card moves between
 * two tableau piles are handed to a MoveSequence built in the constructor. Every other move pops
 * cards off source and pushes them onto target, bumping screen.moveCount and clearing
 * screen.draggedCard when that card moves; undo reverses it and relies on the count that move left
 * behind.
 */
package com.zensarex.freecell.autoplay;

import com.badlogic.gdx.utils.Array;
import com.zensarex.freecell.CardSprite;
import com.zensarex.freecell.pile.FoundationPile;
import com.zensarex.freecell.pile.Pile;
import com.zensarex.freecell.pile.TableauPile;
import com.zensarex.freecell.screen.GameScreen;

public class CardMove implements Move {	
	public Pile source;
	public Pile target;
	public int count;
	/**
	 * When true, the moved run keeps its stacking order on target; when false, it arrives
	 * reversed.
	 */
	public boolean keepOrder;
	public MoveSequence pairedMove = null;
	
	/**
	 * Scratch stack shared by move and undo for keepOrder transfers; cleared before each use.
	 */
	private Array<CardSprite> cards = new Array<CardSprite>();
	
	public CardMove(GameScreen screen, Pile source, Pile target, int count, boolean keepOrder) {
		this.source = source;
		this.target = target;
		this.count = count;
		this.keepOrder = keepOrder;
		if (source instanceof TableauPile && target instanceof TableauPile && count > 1) {
			pairedMove = new MoveSequence(screen, source, target, count);
		}
	}

	@Override
	public boolean move(GameScreen screen) {
		boolean moved = false;
		if (pairedMove != null) {
			moved = pairedMove.move(screen);
		} else {
			if (source.cards.size != 0) {
				// Only single-card moves are checked against canAccept here. Larger counts go
				// through unchecked.
				if (count == 1 && !target.canAccept(source.cards.peek(), 1)) {
					return false;
				}
				// count is overwritten here, so undo later pops the clamped number, not the
				// requested one.
				if (source.cards.size < count) {
					count = source.cards.size;
				}
				
				// With keepOrder the cards pass through the scratch array on their way to target.
				// Otherwise they go straight from source.
				if (keepOrder) {
					// Popping twice restores order: with A,B,C on source (C on top) and count 3,
					// cards holds C,B,A and target receives A,B,C with C on top. The direct branch
					// below leaves A on top instead.
					cards.clear();
					for (int i = 0; i < count; i++) {
						cards.add(source.cards.pop());
					}
					for (int i = 0; i < count; i++) {
						CardSprite card = cards.pop();
						// Cards leaving a foundation are marked inactive; undo applies the same
						// rule when target is the foundation being emptied.
						if (source instanceof FoundationPile) {
							card.active = false;
						}
						target.cards.add(card);
						card.arrived = true;
						card.dragging = false;
						if (screen.draggedCard == card) {
							screen.draggedCard = null;
						}
					}
				} else {
					for (int i = 0; i < count; i++) {
						CardSprite card = source.cards.pop();
						if (source instanceof FoundationPile) {
							card.active = false;
						}
						target.cards.add(card);
						card.arrived = true;
						card.dragging = false;
						if (screen.draggedCard == card) {
							screen.draggedCard = null;
						}
					}
				}
				screen.moveCount++;
				target.setup();
				moved = true;
			}
		}
		return moved;
	}

	@Override
	public void undo(GameScreen screen) {
		if (pairedMove != null) {
			pairedMove.undo(screen);
		} else {
			// Mirrors move with the same order rule and no acceptance check, so it expects
			// target's top count cards to be the ones move placed.
			if (keepOrder) {
				cards.clear();
				for (int i = 0; i < count; i++) {
					cards.add(target.cards.pop());
				}
				for (int i = 0; i < count; i++) {
					CardSprite card = cards.pop();
					if (target instanceof FoundationPile) {
						card.active = false;
					}
					source.cards.add(card);
					card.arrived = true;
				}
			} else {
				for (int i = 0; i < count; i++) {
					CardSprite card = target.cards.pop();
					if (target instanceof FoundationPile) {
						card.active = false;
					}
					source.cards.add(card);
					card.arrived = true;
				}
			}
			screen.moveCount--;
		}
	}

}
