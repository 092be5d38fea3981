package com.zensarex.freecell.autoplay;

import com.badlogic.gdx.utils.Array;
import com.zensarex.freecell.CardSprite;
import com.zensarex.freecell.pile.Pile;
import com.zensarex.freecell.screen.GameScreen;

/**
 * Plans a move of a run of count cards from source to target as a list of single-card Steps. Cards
 * are parked on empty free cells and empty columns, then the list is played back one step per
 * delay. The constructor only builds the list; no card changes pile until advance runs.
 */
public class MoveSequence implements Move {
	
	//standard sources and targets
	public Pile source, target;
	/**
	 * count is the number of cards in the run; moves is the number of single-card Steps in
	 * moveList, which undo subtracts from the move counter. Example: a 3-card run through two
	 * empty piles takes 5 steps.
	 */
	public int count, moves = 0;
	/**
	 * Scratch stack for undo, cleared on each call.
	 */
	private Array<CardSprite> cardBuffer = new Array<CardSprite>();
	
	//pile types
	private Array<Pile> emptyPiles = new Array<Pile>();
	private Array<Pile> emptyFreecells = new Array<Pile>();
	private Array<Pile> emptyColumns = new Array<Pile>();
	
	//moves collection
	public Array<Step> moveList = new Array<Step>();
	
	//step timing
	private int stepIndex = 0;
	private float stepDelay = 0.2f;
	private float elapsed = 0f;
	
	
	public MoveSequence(GameScreen gameScreen, Pile source, Pile target, int count) {
		this.source = source;
		this.target = target;
		this.count = count;
		
		//collect the empty piles
		emptyPiles.clear();
		emptyFreecells.clear();
		// Free cells are added to emptyPiles before empty columns. So the low indexes, used for
		// single parked cards, fill free cells first, and columns are reached only when free cells
		// run out.
		for(Pile pile : gameScreen.freecells){
			if(pile.cards.size == 0){
				emptyFreecells.add(pile);
				emptyPiles.add(pile);
			}
		}
		emptyColumns.clear();
		for(Pile pile : gameScreen.tableaux){
			// The target is skipped even when it is an empty column, because it can't hold parked
			// cards while it receives the run. An empty column can hold a whole sub-run, so only
			// these go into emptyColumns for staging.
			if(pile.cards.size == 0 && pile != target){
				emptyColumns.add(pile);
				emptyPiles.add(pile);
			}
		}
		
		//now build the move list: go straight through enough free piles, otherwise stage part of the run on an empty column
		switch(count){
			// Each case expects enough empty piles for its count. With too few, get on emptyPiles
			// or emptyColumns throws IndexOutOfBoundsException, so count must fit the empty piles on
			// the board. Case 2 needs one empty pile. A count outside 2..13 leaves moveList empty.
			case 2:
				addMove(source, target, emptyPiles.get(0));
				break;

			case 3:
				addMove(source, target, emptyPiles.get(0), emptyPiles.get(1));
				break;

			case 4:
				// Direct route: each of the three empty piles takes one card, the fourth goes
				// straight to the target, and the parked cards come back in reverse order.
				if(emptyPiles.size >= 3){
					addMove(source, target, emptyPiles.get(0), emptyPiles.get(1), emptyPiles.get(2));
				} else {
					// Staging route: two cards go onto the empty column via pile2, two go to the
					// target via pile2, then the column's two follow, again via pile2. This needs
					// one empty column plus one other empty pile. The column is taken out of
					// emptyPiles so it is never picked again as a one-card holder while it holds
					// staged cards.
					Pile pile1 = emptyColumns.get(0); //empty column
					emptyPiles.removeValue(pile1, true); //can't use it now
					Pile pile2 = emptyPiles.get(0);
					addMove(source, pile1, pile2);
					addMove(source, target, pile2);
					addMove(pile1, target, pile2);
				}
				break;

			case 5:
				if(emptyPiles.size >= 4){
					addMove(source, target, emptyPiles.get(0), emptyPiles.get(1), emptyPiles.get(2), emptyPiles.get(3));
				} else {
					Pile pile1 = emptyColumns.get(0); //empty column
					emptyPiles.removeValue(pile1, true); //can't use it now
					Pile pile2 = emptyPiles.get(0);
					Pile pile3 = emptyPiles.get(1);
					addMove(source, pile1, pile2);
					addMove(source, target, pile2, pile3);
					addMove(pile1, target, pile2);
				}
				break;

			case 6:
				if(emptyPiles.size >= 5){
					addMove(source, target, emptyPiles.get(0), emptyPiles.get(1), emptyPiles.get(2), emptyPiles.get(3), emptyPiles.get(4));
				} else if(emptyPiles.size == 4){
					Pile pile1 = emptyColumns.get(0); //empty column
					emptyPiles.removeValue(pile1, true); //can't use it now
					Pile pile2 = emptyPiles.get(0);
					Pile pile3 = emptyPiles.get(1);
					Pile pile4 = emptyPiles.get(2);
					// The top two cards are parked singly on pile2 and pile3. The next four pass
					// through column pile1 with pile4 as helper: 2 staged, 2 direct, 2 unstaged.
					// Then pile3 and pile2 are emptied onto the target in reverse, so the run
					// stays in order: 1+1+2+2 = 6 cards.
					addMove(source, pile2);
					addMove(source, pile3);
					addMove(source, pile1, pile4);
					addMove(source, target, pile4);
					addMove(pile1, target, pile4);
					addMove(pile3, target);
					addMove(pile2, target);					
				} else {
					Pile pile1 = emptyColumns.get(0); //empty column
					emptyPiles.removeValue(pile1, true); //can't use it now
					Pile pile2 = emptyPiles.get(0);
					Pile pile3 = emptyPiles.get(1);
					addMove(source, pile1, pile2, pile3);
					addMove(source, target, pile2, pile3);
					addMove(pile1, target, pile2, pile3);
				}
				break;

			case 7:
				if(emptyPiles.size >= 6){
					addMove(source, target, emptyPiles.get(0), emptyPiles.get(1), emptyPiles.get(2), emptyPiles.get(3), emptyPiles.get(4), emptyPiles.get(5));
				} else if(emptyPiles.size == 5){
					Pile pile1 = emptyColumns.get(0); //empty column
					emptyPiles.removeValue(pile1, true); //can't use it now
					Pile pile2 = emptyPiles.get(0);
					Pile pile3 = emptyPiles.get(1);
					Pile pile4 = emptyPiles.get(2);
					Pile pile5 = emptyPiles.get(3);
					addMove(source, pile2);
					addMove(source, pile3);
					addMove(source, pile4);
					addMove(source, pile1, pile5);
					addMove(source, target, pile5);
					addMove(pile1, target, pile5);
					addMove(pile4, target);
					addMove(pile3, target);
					addMove(pile2, target);					
				} else if(emptyPiles.size == 4){
					Pile pile1 = emptyColumns.get(0); //empty column
					emptyPiles.removeValue(pile1, true); //can't use it now
					Pile pile2 = emptyPiles.get(0);
					Pile pile3 = emptyPiles.get(1);
					Pile pile4 = emptyPiles.get(2);
					addMove(source, pile2);
					addMove(source, pile1, pile3, pile4);
					addMove(source, target, pile3, pile4);
					addMove(pile1, target, pile3, pile4);
					addMove(pile2, target);
				} else {
					// Two empty columns and one other empty pile. Three cards are built on pile2
					// using pile1 and pile3, two are staged on pile1 and two go direct. Then
					// pile1's two and pile2's three follow: 3+2+2 = 7.
					Pile pile1 = emptyColumns.get(0); //empty column
					emptyPiles.removeValue(pile1, true); //can't use it now
					Pile pile2 = emptyColumns.get(1); //empty column
					emptyPiles.removeValue(pile2, true); //can't use it now
					Pile pile3 = emptyPiles.get(0);
					addMove(source, pile2, pile3, pile1);
					addMove(source, pile1, pile3);
					addMove(source, target, pile3);
					addMove(pile1, target, pile3);
					addMove(pile2, target, pile3, pile1);
				}
				break;

			case 8:
				if(emptyPiles.size >= 7){
					addMove(source, target, emptyPiles.get(0), emptyPiles.get(1), emptyPiles.get(2), emptyPiles.get(3), emptyPiles.get(4), emptyPiles.get(5), emptyPiles.get(6));
				} else if(emptyPiles.size == 6){
					Pile pile1 = emptyColumns.get(0); //empty column
					emptyPiles.removeValue(pile1, true); //can't use it now
					Pile pile2 = emptyPiles.get(0);
					Pile pile3 = emptyPiles.get(1);
					Pile pile4 = emptyPiles.get(2);
					Pile pile5 = emptyPiles.get(3);
					Pile pile6 = emptyPiles.get(4);
					addMove(source, pile2);
					addMove(source, pile3);
					addMove(source, pile4);
					addMove(source, pile5);
					addMove(source, pile1, pile6);
					addMove(source, target, pile6);
					addMove(pile1, target, pile6);
					addMove(pile5, target);
					addMove(pile4, target);
					addMove(pile3, target);
					addMove(pile2, target);
				} else if(emptyPiles.size == 5){
					Pile pile1 = emptyColumns.get(0); //empty column
					emptyPiles.removeValue(pile1, true); //can't use it now
					Pile pile2 = emptyPiles.get(0);
					Pile pile3 = emptyPiles.get(1);
					Pile pile4 = emptyPiles.get(2);
					Pile pile5 = emptyPiles.get(3);
					addMove(source, pile2);
					addMove(source, pile3);
					addMove(source, pile1, pile4, pile5);
					addMove(source, target, pile4, pile5);
					addMove(pile1, target, pile4, pile5);
					addMove(pile3, target);
					addMove(pile2, target);
				} else if(emptyPiles.size == 4){
					Pile pile1 = emptyColumns.get(0); //empty column
					emptyPiles.removeValue(pile1, true); //can't use it now
					Pile pile2 = emptyPiles.get(0);
					Pile pile3 = emptyPiles.get(1);
					Pile pile4 = emptyPiles.get(2);
					addMove(source, pile1, pile2, pile3, pile4);
					addMove(source, target, pile2, pile3, pile4);
					addMove(pile1, target, pile2, pile3, pile4);
				} else {
					// Two empty columns and one other pile, by doubling. pile1 takes 2, pile2
					// takes 2, and pile1's pair moves onto pile2 to make 4. pile1 takes 2 more, 2
					// go direct, and pile1's pair follows. Finally pile2's four reach the target
					// as 2 through pile1 and 2 direct: 4+2+2 = 8.
					Pile pile1 = emptyColumns.get(0); //empty column
					emptyPiles.removeValue(pile1, true); //can't use it now
					Pile pile2 = emptyColumns.get(1); //empty column
					emptyPiles.removeValue(pile2, true); //can't use it now
					Pile pile3 = emptyPiles.get(0);
					addMove(source, pile1, pile3);
					addMove(source, pile2, pile3);
					addMove(pile1, pile2, pile3);
					addMove(source, pile1, pile3);
					addMove(source, target, pile3);
					addMove(pile1, target, pile3);
					addMove(pile2, pile1, pile3);
					addMove(pile2, target, pile3);
					addMove(pile1, target, pile3);
				}
				break;

			case 9:
				if(emptyPiles.size >= 8){
					addMove(source, target, emptyPiles.get(0), emptyPiles.get(1), emptyPiles.get(2), emptyPiles.get(3), emptyPiles.get(4), emptyPiles.get(5), emptyPiles.get(6), emptyPiles.get(7));
				} else if(emptyPiles.size == 7){
					Pile pile1 = emptyColumns.get(0); //empty column
					emptyPiles.removeValue(pile1, true); //can't use it now
					Pile pile2 = emptyPiles.get(0);
					Pile pile3 = emptyPiles.get(1);
					Pile pile4 = emptyPiles.get(2);
					Pile pile5 = emptyPiles.get(3);
					Pile pile6 = emptyPiles.get(4);
					Pile pile7 = emptyPiles.get(5);
					addMove(source, pile2);
					addMove(source, pile3);
					addMove(source, pile4);
					addMove(source, pile5);
					addMove(source, pile6);
					addMove(source, pile1, pile7);
					addMove(source, target, pile7);
					addMove(pile1, target, pile7);
					addMove(pile6, target);
					addMove(pile5, target);
					addMove(pile4, target);
					addMove(pile3, target);
					addMove(pile2, target);
				} else if(emptyPiles.size == 6){
					Pile pile1 = emptyColumns.get(0); //empty column
					emptyPiles.removeValue(pile1, true); //can't use it now
					Pile pile2 = emptyPiles.get(0);
					Pile pile3 = emptyPiles.get(1);
					Pile pile4 = emptyPiles.get(2);
					Pile pile5 = emptyPiles.get(3);
					Pile pile6 = emptyPiles.get(4);
					addMove(source, pile2);
					addMove(source, pile3);
					addMove(source, pile4);
					addMove(source, pile1, pile5, pile6);
					addMove(source, target, pile5, pile6);
					addMove(pile1, target, pile5, pile6);
					addMove(pile4, target);
					addMove(pile3, target);
					addMove(pile2, target);
				} else if(emptyPiles.size == 5){
					Pile pile1 = emptyColumns.get(0); //empty column
					emptyPiles.removeValue(pile1, true); //can't use it now
					Pile pile2 = emptyPiles.get(0);
					Pile pile3 = emptyPiles.get(1);
					Pile pile4 = emptyPiles.get(2);
					Pile pile5 = emptyPiles.get(3);
					addMove(source, pile1, pile2, pile3, pile4);
					addMove(source, target, pile2, pile3, pile4, pile5);
					addMove(pile1, target, pile2, pile3, pile4);
				} else if(emptyPiles.size == 4){
					Pile pile1 = emptyColumns.get(0); //empty column
					emptyPiles.removeValue(pile1, true); //can't use it now
					Pile pile2 = emptyColumns.get(1); //empty column
					emptyPiles.removeValue(pile2, true); //can't use it now
					Pile pile3 = emptyPiles.get(0);
					Pile pile4 = emptyPiles.get(1);
					addMove(source, pile1, pile3, pile4);
					addMove(source, pile2, pile3, pile4);
					addMove(source, target, pile3, pile4);
					addMove(pile2, target, pile3, pile4);
					addMove(pile1, target, pile3, pile4);
				}
				break;

			case 10:
				if(emptyPiles.size >= 9){
					addMove(source, target, emptyPiles.get(0), emptyPiles.get(1), emptyPiles.get(2), emptyPiles.get(3), emptyPiles.get(4), emptyPiles.get(5), emptyPiles.get(6), emptyPiles.get(7), emptyPiles.get(8));
				} else if(emptyPiles.size == 8){
					Pile pile1 = emptyColumns.get(0); //empty column
					emptyPiles.removeValue(pile1, true); //can't use it now
					Pile pile2 = emptyPiles.get(0);
					Pile pile3 = emptyPiles.get(1);
					Pile pile4 = emptyPiles.get(2);
					Pile pile5 = emptyPiles.get(3);
					Pile pile6 = emptyPiles.get(4);
					Pile pile7 = emptyPiles.get(5);
					Pile pile8 = emptyPiles.get(6);
					addMove(source, pile2);
					addMove(source, pile3);
					addMove(source, pile4);
					addMove(source, pile5);
					addMove(source, pile6);
					addMove(source, pile7);
					addMove(source, pile1, pile8);
					addMove(source, target, pile8);
					addMove(pile1, target, pile8);
					addMove(pile7, target);
					addMove(pile6, target);
					addMove(pile5, target);
					addMove(pile4, target);
					addMove(pile3, target);
					addMove(pile2, target);
				} else if(emptyPiles.size == 7){
					Pile pile1 = emptyColumns.get(0); //empty column
					emptyPiles.removeValue(pile1, true); //can't use it now
					Pile pile2 = emptyPiles.get(0);
					Pile pile3 = emptyPiles.get(1);
					Pile pile4 = emptyPiles.get(2);
					Pile pile5 = emptyPiles.get(3);
					Pile pile6 = emptyPiles.get(4);
					Pile pile7 = emptyPiles.get(5);
					addMove(source, pile2);
					addMove(source, pile3);
					addMove(source, pile4);
					addMove(source, pile5);
					addMove(source, pile1, pile6, pile7);
					addMove(source, target, pile6, pile7);
					addMove(pile1, target, pile6, pile7);
					addMove(pile5, target);
					addMove(pile4, target);
					addMove(pile3, target);
					addMove(pile2, target);
				} else if(emptyPiles.size == 6){
					Pile pile1 = emptyColumns.get(0); //empty column
					emptyPiles.removeValue(pile1, true); //can't use it now
					Pile pile2 = emptyPiles.get(0);
					Pile pile3 = emptyPiles.get(1);
					Pile pile4 = emptyPiles.get(2);
					Pile pile5 = emptyPiles.get(3);
					Pile pile6 = emptyPiles.get(4);
					addMove(source, pile1, pile2, pile3, pile4);
					addMove(source, target, pile2, pile3, pile4, pile5, pile6);
					addMove(pile1, target, pile2, pile3, pile4);
				} else if(emptyPiles.size == 5){
					Pile pile1 = emptyColumns.get(0); //empty column
					emptyPiles.removeValue(pile1, true); //can't use it now
					Pile pile2 = emptyPiles.get(0);
					Pile pile3 = emptyPiles.get(1);
					Pile pile4 = emptyPiles.get(2);
					Pile pile5 = emptyPiles.get(3);
					addMove(source, pile1, pile2, pile3, pile4, pile5);
					addMove(source, target, pile2, pile3, pile4, pile5);
					addMove(pile1, target, pile2, pile3, pile4, pile5);
				} else if(emptyPiles.size == 4){
					Pile pile1 = emptyColumns.get(0); //empty column
					emptyPiles.removeValue(pile1, true); //can't use it now
					Pile pile2 = emptyColumns.get(1); //empty column
					emptyPiles.removeValue(pile2, true); //can't use it now
					Pile pile3 = emptyPiles.get(0);
					Pile pile4 = emptyPiles.get(1);
					addMove(source, pile1, pile3, pile4, pile2);
					addMove(source, pile2, pile3, pile4);
					addMove(source, target, pile3, pile4);
					addMove(pile2, target, pile3, pile4);
					addMove(pile1, target, pile3, pile4, pile2);
				}
				break;

			case 11:
				if(emptyPiles.size >= 10){
					addMove(source, target, emptyPiles.get(0), emptyPiles.get(1), emptyPiles.get(2), emptyPiles.get(3), emptyPiles.get(4), emptyPiles.get(5), emptyPiles.get(6), emptyPiles.get(7), emptyPiles.get(8), emptyPiles.get(9));
				} else if(emptyPiles.size == 9){
					Pile pile1 = emptyColumns.get(0); //empty column
					emptyPiles.removeValue(pile1, true); //can't use it now
					Pile pile2 = emptyPiles.get(0);
					Pile pile3 = emptyPiles.get(1);
					Pile pile4 = emptyPiles.get(2);
					Pile pile5 = emptyPiles.get(3);
					Pile pile6 = emptyPiles.get(4);
					Pile pile7 = emptyPiles.get(5);
					Pile pile8 = emptyPiles.get(6);
					Pile pile9 = emptyPiles.get(7);
					addMove(source, pile2);
					addMove(source, pile3);
					addMove(source, pile4);
					addMove(source, pile5);
					addMove(source, pile6);
					addMove(source, pile7);
					addMove(source, pile8);
					addMove(source, pile1, pile9);
					addMove(source, target, pile9);
					addMove(pile1, target, pile9);
					addMove(pile8, target);
					addMove(pile7, target);
					addMove(pile6, target);
					addMove(pile5, target);
					addMove(pile4, target);
					addMove(pile3, target);
					addMove(pile2, target);
				} else if(emptyPiles.size == 8){
					Pile pile1 = emptyColumns.get(0); //empty column
					emptyPiles.removeValue(pile1, true); //can't use it now
					Pile pile2 = emptyPiles.get(0);
					Pile pile3 = emptyPiles.get(1);
					Pile pile4 = emptyPiles.get(2);
					Pile pile5 = emptyPiles.get(3);
					Pile pile6 = emptyPiles.get(4);
					Pile pile7 = emptyPiles.get(5);
					Pile pile8 = emptyPiles.get(6);
					addMove(source, pile2);
					addMove(source, pile3);
					addMove(source, pile4);
					addMove(source, pile5);
					addMove(source, pile6);
					addMove(source, pile1, pile7, pile8);
					addMove(source, target, pile7, pile8);
					addMove(pile1, target, pile7, pile8);
					addMove(pile6, target);
					addMove(pile5, target);
					addMove(pile4, target);
					addMove(pile3, target);
					addMove(pile2, target);
				} else if(emptyPiles.size == 7){
					Pile pile1 = emptyColumns.get(0); //empty column
					emptyPiles.removeValue(pile1, true); //can't use it now
					Pile pile2 = emptyPiles.get(0);
					Pile pile3 = emptyPiles.get(1);
					Pile pile4 = emptyPiles.get(2);
					Pile pile5 = emptyPiles.get(3);
					Pile pile6 = emptyPiles.get(4);
					Pile pile7 = emptyPiles.get(5);
					addMove(source, pile1, pile2, pile3, pile4);
					addMove(source, target, pile2, pile3, pile4, pile5, pile6, pile7);
					addMove(pile1, target, pile2, pile3, pile4);
				} else if(emptyPiles.size == 6){
					Pile pile1 = emptyColumns.get(0); //empty column
					emptyPiles.removeValue(pile1, true); //can't use it now
					Pile pile2 = emptyPiles.get(0);
					Pile pile3 = emptyPiles.get(1);
					Pile pile4 = emptyPiles.get(2);
					Pile pile5 = emptyPiles.get(3);
					Pile pile6 = emptyPiles.get(4);
					addMove(source, pile1, pile2, pile3, pile4, pile5);
					addMove(source, target, pile2, pile3, pile4, pile5, pile6);
					addMove(pile1, target, pile2, pile3, pile4, pile5);
				} else if(emptyPiles.size == 5){
					Pile pile1 = emptyColumns.get(0); //empty column
					emptyPiles.removeValue(pile1, true); //can't use it now
					Pile pile2 = emptyColumns.get(1); //empty column
					emptyPiles.removeValue(pile2, true); //can't use it now
					Pile pile3 = emptyPiles.get(0);
					Pile pile4 = emptyPiles.get(1);
					Pile pile5 = emptyPiles.get(2);
					addMove(source, pile1, pile3, pile4, pile5);
					addMove(source, pile2, pile3, pile4);
					addMove(source, target, pile3, pile4, pile5);
					addMove(pile2, target, pile3, pile4);
					addMove(pile1, target, pile3, pile4, pile5);
				} else if(emptyPiles.size == 4){
					Pile pile1 = emptyColumns.get(0); //empty column
					emptyPiles.removeValue(pile1, true); //can't use it now
					Pile pile2 = emptyColumns.get(1); //empty column
					emptyPiles.removeValue(pile2, true); //can't use it now
					Pile pile3 = emptyPiles.get(0);
					Pile pile4 = emptyPiles.get(1);
					addMove(source, pile1, pile3, pile4);
					addMove(source, pile2, pile3);
					addMove(pile1, pile2, pile3, pile4);
					addMove(source, pile1, pile3, pile4);
					addMove(source, target, pile3, pile4);
					addMove(pile1, target, pile3, pile4);
					addMove(pile2, pile1, pile3, pile4);
					addMove(pile2, target, pile3);
					addMove(pile1, target, pile3, pile4);
				}
				break;

			case 12:
				// Nine or more empty piles still take this staged route, using only eight of them.
				// Six cards are parked singly, three are staged on pile1 and three go direct, then
				// the column and the singles unload: 6+3+3 = 12.
				if(emptyPiles.size >= 9){
					Pile pile1 = emptyColumns.get(0); //empty column
					emptyPiles.removeValue(pile1, true); //can't use it now
					Pile pile2 = emptyPiles.get(0);
					Pile pile3 = emptyPiles.get(1);
					Pile pile4 = emptyPiles.get(2);
					Pile pile5 = emptyPiles.get(3);
					Pile pile6 = emptyPiles.get(4);
					Pile pile7 = emptyPiles.get(5);
					Pile pile8 = emptyPiles.get(6);
					Pile pile9 = emptyPiles.get(7);
					addMove(source, pile2);
					addMove(source, pile3);
					addMove(source, pile4);
					addMove(source, pile5);
					addMove(source, pile6);
					addMove(source, pile7);
					addMove(source, pile1, pile8, pile9);
					addMove(source, target, pile8, pile9);
					addMove(pile1, target, pile8, pile9);
					addMove(pile7, target);
					addMove(pile6, target);
					addMove(pile5, target);
					addMove(pile4, target);
					addMove(pile3, target);
					addMove(pile2, target);
				} else if(emptyPiles.size == 8){
					Pile pile1 = emptyColumns.get(0); //empty column
					emptyPiles.removeValue(pile1, true); //can't use it now
					Pile pile2 = emptyPiles.get(0);
					Pile pile3 = emptyPiles.get(1);
					Pile pile4 = emptyPiles.get(2);
					Pile pile5 = emptyPiles.get(3);
					Pile pile6 = emptyPiles.get(4);
					Pile pile7 = emptyPiles.get(5);
					Pile pile8 = emptyPiles.get(6);
					addMove(source, pile2);
					addMove(source, pile3);
					addMove(source, pile4);
					addMove(source, pile5);
					addMove(source, pile1, pile6, pile7, pile8);
					addMove(source, target, pile6, pile7, pile8);
					addMove(pile1, target, pile6, pile7, pile8);
					addMove(pile5, target);
					addMove(pile4, target);
					addMove(pile3, target);
					addMove(pile2, target);
				} else if(emptyPiles.size == 7){
					Pile pile1 = emptyColumns.get(0); //empty column
					emptyPiles.removeValue(pile1, true); //can't use it now
					Pile pile2 = emptyPiles.get(0);
					Pile pile3 = emptyPiles.get(1);
					Pile pile4 = emptyPiles.get(2);
					Pile pile5 = emptyPiles.get(3);
					Pile pile6 = emptyPiles.get(4);
					Pile pile7 = emptyPiles.get(5);
					addMove(source, pile2);
					addMove(source, pile3);
					addMove(source, pile1, pile4, pile5, pile6, pile7);
					addMove(source, target, pile4, pile5, pile6, pile7);
					addMove(pile1, target, pile4, pile5, pile6, pile7);
					addMove(pile3, target);
					addMove(pile2, target);
				} else if(emptyPiles.size == 6){
					Pile pile1 = emptyColumns.get(0); //empty column
					emptyPiles.removeValue(pile1, true); //can't use it now
					Pile pile2 = emptyPiles.get(0);
					Pile pile3 = emptyPiles.get(1);
					Pile pile4 = emptyPiles.get(2);
					Pile pile5 = emptyPiles.get(3);
					Pile pile6 = emptyPiles.get(4);
					addMove(source, pile1, pile2, pile3, pile4, pile5, pile6);
					addMove(source, target, pile2, pile3, pile4, pile5, pile6);
					addMove(pile1, target, pile2, pile3, pile4, pile5, pile6);
				} else if(emptyPiles.size == 5){
					Pile pile1 = emptyColumns.get(0); //empty column
					emptyPiles.removeValue(pile1, true); //can't use it now
					Pile pile2 = emptyColumns.get(1); //empty column
					emptyPiles.removeValue(pile2, true); //can't use it now
					Pile pile3 = emptyPiles.get(0);
					Pile pile4 = emptyPiles.get(1);
					Pile pile5 = emptyPiles.get(2);
					addMove(source, pile1, pile3, pile4, pile5);
					addMove(source, pile2, pile3, pile4, pile5);
					addMove(source, target, pile3, pile4, pile5);
					addMove(pile2, target, pile3, pile4, pile5);
					addMove(pile1, target, pile3, pile4, pile5);
				} else if(emptyPiles.size == 4){
					Pile pile1 = emptyColumns.get(0); //empty column
					emptyPiles.removeValue(pile1, true); //can't use it now
					Pile pile2 = emptyColumns.get(1); //empty column
					emptyPiles.removeValue(pile2, true); //can't use it now
					Pile pile3 = emptyPiles.get(0);
					Pile pile4 = emptyPiles.get(1);
					addMove(source, pile1, pile3, pile4);
					addMove(source, pile2, pile3, pile4);
					addMove(pile1, pile2, pile3, pile4);
					addMove(source, pile1, pile3, pile4);
					addMove(source, target, pile3, pile4);
					addMove(pile1, target, pile3, pile4);
					addMove(pile2, pile1, pile3, pile4);
					addMove(pile2, target, pile3, pile4);
					addMove(pile1, target, pile3, pile4);
				}
				break;

			case 13:
				// Four cards are staged on pile1 via pile2..pile4. The next 9 go direct through
				// pile2..pile9, which are empty again by then: 4+9 = 13.
				if(emptyPiles.size >= 9){
					Pile pile1 = emptyColumns.get(0); //empty column
					emptyPiles.removeValue(pile1, true); //can't use it now
					Pile pile2 = emptyPiles.get(0);
					Pile pile3 = emptyPiles.get(1);
					Pile pile4 = emptyPiles.get(2);
					Pile pile5 = emptyPiles.get(3);
					Pile pile6 = emptyPiles.get(4);
					Pile pile7 = emptyPiles.get(5);
					Pile pile8 = emptyPiles.get(6);
					Pile pile9 = emptyPiles.get(7);
					addMove(source, pile1, pile2, pile3, pile4);
					addMove(source, target, pile2, pile3, pile4, pile5, pile6, pile7, pile8, pile9);
					addMove(pile1, target, pile2, pile3, pile4);
				} else if(emptyPiles.size == 8){
					Pile pile1 = emptyColumns.get(0); //empty column
					emptyPiles.removeValue(pile1, true); //can't use it now
					Pile pile2 = emptyPiles.get(0);
					Pile pile3 = emptyPiles.get(1);
					Pile pile4 = emptyPiles.get(2);
					Pile pile5 = emptyPiles.get(3);
					Pile pile6 = emptyPiles.get(4);
					Pile pile7 = emptyPiles.get(5);
					Pile pile8 = emptyPiles.get(6);
					addMove(source, pile1, pile2, pile3, pile4, pile5);
					addMove(source, target, pile2, pile3, pile4, pile5, pile6, pile7, pile8);
					addMove(pile1, target, pile2, pile3, pile4, pile5);
				} else if(emptyPiles.size == 7){
					Pile pile1 = emptyColumns.get(0); //empty column
					emptyPiles.removeValue(pile1, true); //can't use it now
					Pile pile2 = emptyPiles.get(0);
					Pile pile3 = emptyPiles.get(1);
					Pile pile4 = emptyPiles.get(2);
					Pile pile5 = emptyPiles.get(3);
					Pile pile6 = emptyPiles.get(4);
					Pile pile7 = emptyPiles.get(5);
					addMove(source, pile1, pile2, pile3, pile4, pile5, pile6);
					addMove(source, target, pile2, pile3, pile4, pile5, pile6, pile7);
					addMove(pile1, target, pile2, pile3, pile4, pile5, pile6);
				} else if(emptyPiles.size == 6){
					Pile pile1 = emptyColumns.get(0); //empty column
					emptyPiles.removeValue(pile1, true); //can't use it now
					Pile pile2 = emptyColumns.get(1); //empty column
					emptyPiles.removeValue(pile2, true); //can't use it now
					Pile pile3 = emptyPiles.get(0);
					Pile pile4 = emptyPiles.get(1);
					Pile pile5 = emptyPiles.get(2);
					Pile pile6 = emptyPiles.get(3);
					addMove(source, pile1, pile3, pile4);
					addMove(source, pile2, pile3, pile4, pile5, pile6);
					addMove(source, target, pile3, pile4, pile5, pile6);
					addMove(pile2, target, pile3, pile4, pile5, pile6);
					addMove(pile1, target, pile3, pile4);
				} else if(emptyPiles.size == 5){
					Pile pile1 = emptyColumns.get(0); //empty column
					emptyPiles.removeValue(pile1, true); //can't use it now
					Pile pile2 = emptyColumns.get(1); //empty column
					emptyPiles.removeValue(pile2, true); //can't use it now
					Pile pile3 = emptyPiles.get(0);
					Pile pile4 = emptyPiles.get(1);
					Pile pile5 = emptyPiles.get(2);
					addMove(source, pile1, pile3, pile4, pile5, pile2);
					addMove(source, pile2, pile3, pile4, pile5);
					addMove(source, target, pile3, pile4, pile5);
					addMove(pile2, target, pile3, pile4, pile5);
					addMove(pile1, target, pile3, pile4, pile5, pile2);
				} else if(emptyPiles.size == 4){
					// Three empty columns and one other empty pile. From the source, pile1 ends up
					// with 5 cards, pile2 with 4 and pile3 with 2, and 2 go direct (5+4+2+2 = 13).
					// The rest unwinds pile3, then pile2, then pile1 onto the target. Every call
					// moves single cards, so the order of these calls is what keeps each pile in
					// sequence.
					Pile pile1 = emptyColumns.get(0); //empty column
					emptyPiles.removeValue(pile1, true); //can't use it now
					Pile pile2 = emptyColumns.get(1); //empty column
					emptyPiles.removeValue(pile2, true); //can't use it now
					Pile pile3 = emptyColumns.get(2); //empty column
					emptyPiles.removeValue(pile3, true); //can't use it now
					Pile pile4 = emptyPiles.get(0);
					addMove(source, pile2, pile4);
					addMove(source, pile1, pile4, pile3);
					addMove(pile2, pile1, pile4);
					addMove(source, pile3, pile4);
					addMove(source, pile2, pile4);
					addMove(pile3, pile2, pile4);
					addMove(source, pile3, pile4);
					addMove(source, target, pile4);
					addMove(pile3, target, pile4);
					addMove(pile2, pile3, pile4);
					addMove(pile2, target, pile4);
					addMove(pile3, target, pile4);
					addMove(pile1, pile2, pile4);
					addMove(pile1, target, pile4, pile3);
					addMove(pile2, target, pile4);
				}
				break;

		}
	}
	

	//single move of the top card from pile1 to pile2
	private void addMove(Pile pile1, Pile pile2){
		// Every other overload reduces to this one, so moves always equals moveList.size.
		moveList.add(new Step(pile1, pile2));
		moves++;
	}

	//move via a middle pile: pile1 -> pile3; pile1 -> pile2; pile3 -> pile2
	private void addMove(Pile pile1, Pile pile2, Pile pile3){
		// Two cards in 3 steps: the top card waits on pile3 so the second can land on pile2 first,
		// keeping the run's order.
		addMove(pile1, pile3);
		addMove(pile1, pile2);
		addMove(pile3, pile2);
	}

	//add 4 pile move: pile1 -> pile3; the rest from pile1 to pile2 via the other piles; pile3 -> pile2
	private void addMove(Pile pile1, Pile pile2, Pile pile3, Pile pile4){
		// Each larger overload parks one card on its first spare, recurses with the rest and
		// unparks that card last. So k spares move k+1 cards in 2k+1 steps; for example, five
		// spares move six cards in 11 steps. Spares are loaded in argument order and emptied in
		// reverse.
		addMove(pile1, pile3);
		addMove(pile1, pile2, pile4);
		addMove(pile3, pile2);
	}

	//add 5 pile move: pile1 -> pile3; the rest from pile1 to pile2 via the other piles; pile3 -> pile2
	private void addMove(Pile pile1, Pile pile2, Pile pile3, Pile pile4, Pile pile5){
		addMove(pile1, pile3);
		addMove(pile1, pile2, pile4, pile5);
		addMove(pile3, pile2);
	}

	//add 6 pile move: pile1 -> pile3; the rest from pile1 to pile2 via the other piles; pile3 -> pile2
	private void addMove(Pile pile1, Pile pile2, Pile pile3, Pile pile4, Pile pile5, Pile pile6){
		addMove(pile1, pile3);
		addMove(pile1, pile2, pile4, pile5, pile6);
		addMove(pile3, pile2);
	}

	//add 7 pile move: pile1 -> pile3; the rest from pile1 to pile2 via the other piles; pile3 -> pile2
	private void addMove(Pile pile1, Pile pile2, Pile pile3, Pile pile4, Pile pile5, Pile pile6, Pile pile7){
		addMove(pile1, pile3);
		addMove(pile1, pile2, pile4, pile5, pile6, pile7);
		addMove(pile3, pile2);
	}

	//add 8 pile move: pile1 -> pile3; the rest from pile1 to pile2 via the other piles; pile3 -> pile2
	private void addMove(Pile pile1, Pile pile2, Pile pile3, Pile pile4, Pile pile5, Pile pile6, Pile pile7, Pile pile8){
		addMove(pile1, pile3);
		addMove(pile1, pile2, pile4, pile5, pile6, pile7, pile8);
		addMove(pile3, pile2);
	}

	//add 9 pile move: pile1 -> pile3; the rest from pile1 to pile2 via the other piles; pile3 -> pile2
	private void addMove(Pile pile1, Pile pile2, Pile pile3, Pile pile4, Pile pile5, Pile pile6, Pile pile7, Pile pile8, Pile pile9){
		addMove(pile1, pile3);
		addMove(pile1, pile2, pile4, pile5, pile6, pile7, pile8, pile9);
		addMove(pile3, pile2);
	}

	//add 10 pile move: pile1 -> pile3; the rest from pile1 to pile2 via the other piles; pile3 -> pile2
	private void addMove(Pile pile1, Pile pile2, Pile pile3, Pile pile4, Pile pile5, Pile pile6, Pile pile7, Pile pile8, Pile pile9, Pile pile10){
		addMove(pile1, pile3);
		addMove(pile1, pile2, pile4, pile5, pile6, pile7, pile8, pile9, pile10);
		addMove(pile3, pile2);
	}

	//add 11 pile move: pile1 -> pile3; the rest from pile1 to pile2 via the other piles; pile3 -> pile2
	private void addMove(Pile pile1, Pile pile2, Pile pile3, Pile pile4, Pile pile5, Pile pile6, Pile pile7, Pile pile8, Pile pile9, Pile pile10, Pile pile11){
		addMove(pile1, pile3);
		addMove(pile1, pile2, pile4, pile5, pile6, pile7, pile8, pile9, pile10, pile11);
		addMove(pile3, pile2);
	}

	//add 12 pile move: pile1 -> pile3; the rest from pile1 to pile2 via the other piles; pile3 -> pile2
	private void addMove(Pile pile1, Pile pile2, Pile pile3, Pile pile4, Pile pile5, Pile pile6, Pile pile7, Pile pile8, Pile pile9, Pile pile10, Pile pile11, Pile pile12){
		addMove(pile1, pile3);
		addMove(pile1, pile2, pile4, pile5, pile6, pile7, pile8, pile9, pile10, pile11, pile12);
		addMove(pile3, pile2);
	}
	
	/**
	 * Runs each frame while gameScreen.activeSequence is this sequence.
	 */
	public void advance(GameScreen gameScreen, float delta){
		elapsed += delta;
		// At most one step runs per call, so a frame longer than stepDelay does not catch up
		// several steps at once.
		if(elapsed > stepDelay){
			// The sequence ends one delay after the last step, not in the same call that ran it.
			if(stepIndex > moveList.size - 1){
				gameScreen.activeSequence = null; //will remove this object and allow manual play to continue 
				gameScreen.gameInProgress = true;
				elapsed = 0;
			} else {
				moveList.get(stepIndex).transfer();
				stepIndex++;
				gameScreen.moveCount++;
				// Subtracting keeps the leftover time, so steps average one per stepDelay instead
				// of losing part of a frame each time.
				elapsed -= stepDelay;
			}
		}
	}
	
	
	@Override
	public boolean move(GameScreen gameScreen) {
		// Manual play stays off until advance finishes the list. Cards move only through advance;
		// move itself changes no pile.
		gameScreen.gameInProgress = false;
		stepIndex = 0;
		// The delay is 1/steps clamped to 0.15..0.2 s. Examples: 3 steps give 0.2, 6 give about
		// 0.167, 9 give 0.15. An empty list gives 1/0 = Infinity, which clamps to 0.2.
		stepDelay = 1f / moveList.size;
		stepDelay = Math.min(0.2f, stepDelay);
		stepDelay = Math.max(0.15f, stepDelay);
		gameScreen.activeSequence = this;
		return true;
	}

	@Override
	public void undo(GameScreen gameScreen) {
		// Pops count cards off the target into the buffer, then pops them back onto the source;
		// the two reversals restore the run's original order. This assumes every step has run, so
		// the top count cards of the target are the moved run.
		cardBuffer.clear();
		for(int m = 0; m < count; m++){
			cardBuffer.add(target.cards.pop());
		}
		for(int m = 0; m < count; m++){
			source.cards.add(cardBuffer.pop());
		}
		// Takes back one count per step, matching the increment advance makes per step.
		gameScreen.moveCount-= moves;
	}

	/**
	 * One single-card move between two piles.
	 */
	public class Step  {
		public final Pile from, to;
		public Step(Pile from, Pile to){
			this.from = from;
			this.to = to;
		}
		
		/**
		 * Moves the top card with no rule check. Whether the move is legal rests entirely on the
		 * step order the constructor built.
		 */
		public void transfer(){
			CardSprite card = from.cards.pop();
			card.arrived = true;
			to.cards.add(card);
		}
		
	}
}
