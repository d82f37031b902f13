/*
 * Loads the game's screen images once and draws five tabbed screens onto a Graphics at fixed pixel
 * positions: result, recipe, supplies, rent and upgrade. Numbers are drawn with drawNumber, one
 * digit image at a time from right to left. Text goes through drawText, which splits on '|' and
 * hands each line to the game canvas. The BrewGame reference supplies that canvas and the unlock
 * flags read by the upgrade screen. All images load in the constructor inside one try block, so
 * the first failure leaves that image and every later one unassigned, and the error is only
 * printed.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScreenRenderer
{
	//referensi BrewGame 
	private BrewGame game;

	//=========================================================================
	//memunculkan gambar
	private Image recipeArrowLeft;
	private Image recipeArrowRight;
	private Image fullGlass;
	private Image halfGlass;
	private Image spoonFull;
	
	private Image recipeScreen;
	private Image resultScreen;
	
	private Image suppliesBar;
	private Image suppliesButton;
	private Image suppliesScreen;
	private Image rentScreen;

	private Image upgradeScreen;

	private Image rentBar;
	private Image rentButton;
	private Image rentPreview;
	private Image digit0;	
	private Image digit1;
	private Image digit2;	
	private Image digit3;	
	private Image digit4;	
	private Image digit5;
	private Image digit6;
	private Image digit7;	
	private Image digit8;	
	private Image digit9;
	private Image minusSign;
	
	private Image checkMark;

	private Image highlightResult;
	private Image highlightRecipe;
	private Image highlightSupplies;
	private Image highlightRent;
	private Image highlightUpgrade;

	private Image umbrellaImage;
	private Image bbqGrillImage;
	private Image djMixerImage;
	private Image iceCreamMachineImage;
	private Image bigShackImage;
	private Image jumboShackImage;
	private Image neonSignImage;
	private Image beachChairsImage;
	private Image beachBarImage;
	private Image bigSpeakersImage;

	private Image upgradeButton;

	//array
	public Image tabImages[] = null;

	// Offsets and positions
	private int originX = 2;
	/**
	 * originX (2) and originY (65) place each screen's background panel. tabY (26) is the row used
	 * for the tab strip and the tab highlights.
	 */
	private int originY = 65;
	private int tabY = 26;

	//=========================================================================
	// Rent screen description text
	private static final String rentTitles[] = {
		"CRFKBCNSQ >THTU",
		"UJHJLJR",
		"KFUTHM",
		"GFKMVS",
		"PJKJNJT VTCNJ",
		">JHF >JHF",
		"XFCNYSQ JCNHJD",
		"NFBNZYCRBQ REHJHN"
	};

	// Upgrade screen description text
	private static final String upgradeTitles[] = {
		"PJYNBRB",
		"UHBKM",
		"dj FGGFHFNEHF",
		"&JKJLBKMYBR",
		">JKMIJQ CNJK",
		"GHBRHSNBT",
		"YTJYJDSQ PYFR",
		"REITNRB",
		">FH",
		"FRECNBRF"
	};

	// Rent screen description 
	private static final String rentDescriptions[] = {
		"&JHJITT VTCNJ|LKZ YFXBYF<OB&|CDJ>JLYFZ FHTYLF",
		"EKBWS >ELNJ|D UJHJLT.|K<LZV ELJ>YJ.|FHTYLF 100 D LTYM",
		"&B:BYF LKZ|>HJLZU YF|>THTUE.|FHTYLF 250 D LTYM",
		"BLTKBXTCRJT VTCNJ.|LTHTDMZ B GFKMVS|D NTYB|FHTYLF 400 D LTYM",
		"CBYBT VJHZ|GHTRHFCYST YT>TCF|B K<LB|FHTYLF 500 D LTYM",
		"NHJGBXTCRBQ CDTN|B DJKYS.|RHFCJNF.|FHTYLF 700 D LTYM ",
		"CJHTDYJDFYBZ|YF JCNHJDT.|FHTYLF 900 D LTYM",
		"LKZ >JUFNS&|VTCNF. GJGHJ>EQNT|HFP>JUFNTNM|FHTYLF 1000 D LTYM"
	};

	/**
	 * Like the other text tables, entries are picked by a 1-based ID minus one and drawn as they
	 * are, with '|' marking line breaks for drawText. This table has ten entries, one per case
	 * 1..10 in drawUpgradeScreen.
	 */
	private static final String upgradeDescriptions[] = {
		"GJVJ:TN K<LZV|YT J>UJHTNM|GJL CJKYWTV.|WTYF 1000",
		">FH>TRM<|GHZVJ YF|JCNHJDT.|WTYF 3000",
		"GHJATCCBJYFKMYFZ|CEGTH|PFGBCSDF<OFZ|FGGFHFNEHF.|WTYF 2000",
		"GHJ&JKJ:LFTN|GJCTNBNTKTQ|VJHJ:TYSV|WTYF 5000",
		">JKMIT VEPSRB|->JKMIT LTYTU|WTYF 7000",
		"CEGTH VTCNJ|LKZ dj.|EYBRFKMYJ.|WTYF 10000",
		"ERHFITYBT|NFYWGKJOFLRB.|WTYF 3500",
		"YTJ>&JLBVJT VTCNJ|LKZ PFUFHF B|JNLS&F|WTYF 2750",
		"GHJLFTN RJRNTKB|B YFGBNRB|GJCTNBNTKZV.|WTYF 7500",
		"RJKJYRB LKZ|CWTYS.|WTYF 6000"
	};

	/**
	 * Every image is loaded here once; the draw methods, apart from the rent preview, only reuse
	 * these fields.
	 */
	public ScreenRenderer(BrewGame gameRef)
	{
		game = gameRef;

		try
		{
			rentBar = Image.createImage("/supplies_bar.png");
			rentButton = Image.createImage("/rent_button.png");
			suppliesBar = Image.createImage("/supplies_bar.png");
			suppliesButton = Image.createImage("/supplies_button.png");
			upgradeButton = Image.createImage("/upgrade_button.png");

			digit0 = Image.createImage("/0.png");
			digit1 = Image.createImage("/1.png");
			digit2 = Image.createImage("/2.png");
			digit3 = Image.createImage("/3.png");
			digit4 = Image.createImage("/4.png");
			digit5 = Image.createImage("/5.png");
			digit6 = Image.createImage("/6.png");
			digit7 = Image.createImage("/7.png");
			digit8 = Image.createImage("/8.png");
			digit9 = Image.createImage("/9.png");
			minusSign = Image.createImage("/minus.png");
			System.out.println("exception in MenuObj 33");
			checkMark = Image.createImage("/centang.png");

			highlightResult = Image.createImage("/highlight_result.png");
			highlightRecipe = Image.createImage("/highlight_recipe.png");
			highlightSupplies = Image.createImage("/highlight_supplies.png");
			highlightRent = Image.createImage("/highlight_rent.png");
			highlightUpgrade = Image.createImage("/highlight_upgrade.png");

			recipeArrowLeft = Image.createImage("/recipe_panahkiri.png");
			recipeArrowRight = Image.createImage("/recipe_panahkanan.png");
			fullGlass = Image.createImage("/recipe_gelaspenuh.png");
			halfGlass = Image.createImage("/recipe_gelasserengahpenuh.png");
			spoonFull = Image.createImage("/recipe_sendokpenuh.png");

			resultScreen = Image.createImage("/resultscreen.png");
			recipeScreen = Image.createImage("/recipescreen.png");
			suppliesScreen = Image.createImage("/suppliesscreen.png");
			rentScreen = Image.createImage("/rentscreen.png");
			upgradeScreen = Image.createImage("/upgradescreen.png");

			umbrellaImage = Image.createImage("/up-Umbrella.png");
			bbqGrillImage = Image.createImage("/up-BBQ-Grill.png");
			djMixerImage = Image.createImage("/up-DJ-Mixer.png");
			iceCreamMachineImage = Image.createImage("/up-Ice-Cream-Machine.png");
			bigShackImage = Image.createImage("/up-Big-Shack.png");
			jumboShackImage = Image.createImage("/up-Jumbo-Shack.png");
			neonSignImage = Image.createImage("/up-Neon-Sign.png");
			beachChairsImage = Image.createImage("/up-Beach-Chairs.png");
			beachBarImage = Image.createImage("/up-Beach-Bar.png");
			bigSpeakersImage = Image.createImage("/up-Big-speakers.png");

			//Nge-Load tab images
			tabImages = new Image[5];
			// Indexes 0..4 are the tab strips for the result, recipe, supplies, rent and upgrade
			// screens, in that order.
			tabImages[0] = Image.createImage("/tab1.png");
			tabImages[1] = Image.createImage("/tab2.png");
			tabImages[2] = Image.createImage("/tab3.png");
			tabImages[3] = Image.createImage("/tab4.png");
			tabImages[4] = Image.createImage("/tab5.png");
		}
		catch (Exception e)
		{
System.out.println("exception in MenuObject=" + e);
		}
	}

	//=========================================================================
	//mulai draw Method
	
	public final void drawResultScreen(Graphics g, int revenue, int supplyCost, int grossProfit, int rent, int profit, int customers, int screenMode)
	{
		//gambar umum 
		if(screenMode == 1)
			g.drawImage(tabImages[0], 2, tabY, Graphics.LEFT | Graphics.TOP);

		// The tab strip and its highlight appear only when screenMode is 1. In other modes just
		// the panel and its values are drawn.
		g.drawImage(resultScreen, originX, originY, Graphics.LEFT|Graphics.TOP);
		if(screenMode == 1)
			g.drawImage(highlightResult, 2, 26, Graphics.LEFT | Graphics.TOP);

		//draw fnka
		drawNumber(g, revenue, 2, 140, 94);
		// All five values share posX 140, so drawNumber aligns their last digits on the right. The
		// rows are 11 pixels apart: 94, 105, 116, 127, 138.
		drawNumber(g, supplyCost, 2, 140, 105);
		drawNumber(g, grossProfit, 2, 140, 116);
		drawNumber(g, rent, 2, 140, 127);
		drawNumber(g, profit, 2, 140, 138);
		
		// The label sits at row 72 and the customer count at row 73, next to it on the right.
		drawText(g, "J>OBT CXTNF", 1, 72);
		drawNumber(g, customers, 2, 140, 73);
	}

	public final void drawRecipeScreen(Graphics g, int price, int beanCount, int milkCount, int cupCount, int selectedItem, int screenMode)
	{
		//menggambat tab icons 
		g.drawImage(tabImages[1], 2, tabY, Graphics.LEFT|Graphics.TOP);

		//gambar umum 
		g.drawImage(recipeScreen, originX, originY, Graphics.LEFT|Graphics.TOP);
			// Unlike the result screen, this screen draws its tab highlight in every mode, at x
			// 37.
			g.drawImage(highlightRecipe, 37, tabY, Graphics.LEFT|Graphics.TOP);

		//seting kapasitas standar 
		int row;
		// Integer division drops the remainder, so a beanCount of 130 gives 5 glasses and 24 gives
		// none.
		int glassCount = beanCount / 25;
		
		// Each full-glass image covers two counted glasses, so row steps by 2 and x moves 8 pixels
		// per image. For 5 glasses, full images go at x 83 and 91, and row ends at 4.
		for (row = 0; row + 1 < glassCount; row += 2)
			g.drawImage(fullGlass, 83 + (row * 4), 94, Graphics.LEFT|Graphics.TOP);

		// An odd glass count leaves one glass unpaired. It is drawn as a half glass at 83 + row*4,
		// which uses the row value the loop left behind. For 5 glasses that is 83 + 16 = 99.
		if ((glassCount % 2) == 1)
			g.drawImage(halfGlass, 83 + (row * 4), 94, Graphics.LEFT|Graphics.TOP);

		// The price is drawn right-aligned against x 40.
		drawNumber(g, price, 2, 40, 83);
		
		// One spoon image per unit, 8 pixels apart. A milkCount of 3 draws at x 83, 91 and 99.
		// Cups use the same image on row 138.
		for (int i = 0; i < milkCount; i++)
			g.drawImage(spoonFull, 83 + (i * 8), 115, Graphics.LEFT|Graphics.TOP);
		for (int i = 0; i < cupCount; i++)
			g.drawImage(spoonFull, 83 + (i * 8), 138, Graphics.LEFT|Graphics.TOP);

		//apabila memilih
		if (screenMode == 2)
		{
			// Arrows appear only in screenMode 2, one pair around the selected row. A selectedItem
			// outside 1..4 draws no arrows.
			switch (selectedItem)
			{
				case 1: //panah kapasitas
					g.drawImage(recipeArrowLeft, 5, 71, Graphics.LEFT|Graphics.TOP);
					g.drawImage(recipeArrowRight, 71, 71, Graphics.LEFT|Graphics.TOP);
					break;
				case 2: //bijih kopi		
					g.drawImage(recipeArrowLeft, 78, 84, Graphics.LEFT|Graphics.TOP);
					g.drawImage(recipeArrowRight, 160, 84, Graphics.LEFT|Graphics.TOP);
					break;
				case 3: //susu
					g.drawImage(recipeArrowLeft, 78, 105, Graphics.LEFT|Graphics.TOP);
					g.drawImage(recipeArrowRight, 160, 105, Graphics.LEFT|Graphics.TOP);
					break;
				case 4: //cup
					g.drawImage(recipeArrowLeft, 78, 126, Graphics.LEFT|Graphics.TOP);
					g.drawImage(recipeArrowRight, 160, 126, Graphics.LEFT|Graphics.TOP);
					break;
			}
		}
	}

	public final void drawSuppliesScreen(Graphics g, int pendingA, int pendingC, int pendingB, int pendingD, int cost, int selectedItem, int screenMode)
	{
		//menggambar tab icons 
		g.drawImage(tabImages[2], 2, tabY, Graphics.LEFT|Graphics.TOP);

		//gambar umum 
		g.drawImage(suppliesScreen, originX, originY, Graphics.LEFT|Graphics.TOP);
			// The supplies highlight is also drawn in every mode, at x 67.
			g.drawImage(highlightSupplies, 67, tabY, Graphics.LEFT|Graphics.TOP);

		//draw Cash
		drawNumber(g, cost, 2, 45, 77);

		//draw border milk/beans/air/cup stats
		drawNumber(g, pendingA, 2, 128, 104);

		// The rows from the top take the arguments in parameter order, A, C, B, D, not in letter
		// order.
		drawNumber(g, pendingC, 2, 128, 115);
		drawNumber(g, pendingB, 2, 128, 126);
		drawNumber(g, pendingD, 2, 128, 137);

		//apabila memilih 
		if (screenMode == 2)
		{
			// Item 1 marks the button at the top. Items 2..5 put the bar on the four stat rows, 11
			// pixels apart starting at y 102. Any other value marks nothing.
			switch (selectedItem)
			{
				case 1: //penerangan kios
					g.drawImage(suppliesButton, 111, 75, Graphics.LEFT|Graphics.TOP);
					break;
				case 2: //kapasitas	
					g.drawImage(suppliesBar, 3, 102, Graphics.LEFT|Graphics.TOP);
					break;
				case 3: //bijihc		
					g.drawImage(suppliesBar, 3, 113, Graphics.LEFT|Graphics.TOP);
					break;
				case 4: 	//susu
					g.drawImage(suppliesBar, 3, 124, Graphics.LEFT|Graphics.TOP);
					break;
				case 5: 	//cup
					g.drawImage(suppliesBar, 3, 135, Graphics.LEFT|Graphics.TOP);
					break;
			}
		}
	}

	public final void drawRentScreen(Graphics g, int mainSubScreen, int screenMode, int activeRentLocation, int rentedLocation)
	{
		//gambar tab icons
		g.drawImage(tabImages[3], 2, tabY, Graphics.LEFT|Graphics.TOP);

		//gambar screen umum
		g.drawImage(rentScreen, originX, originY, Graphics.LEFT|Graphics.TOP);
			g.drawImage(highlightRent, 106, tabY, Graphics.LEFT|Graphics.TOP);

		//Gambar Judul, ID dan Deskripsi
		drawText(g, rentTitles[activeRentLocation - 1], 14, 80);
		// activeRentLocation is 1-based and must be 1..8, or the table lookup throws
		// ArrayIndexOutOfBoundsException. The title is drawn at x 14 and the description at x 60.
		drawText(g, rentDescriptions[activeRentLocation - 1], 60, 91);

		// The preview is loaded from its resource on every call. If that load throws IOException,
		// the image already in rentPreview is drawn instead.
		switch (activeRentLocation)
		{
			case 1:
				try{rentPreview = Image.createImage("/srent_cafe.png");}catch (IOException e){}

				g.drawImage(rentPreview, 12, 95, Graphics.LEFT|Graphics.TOP);
				break;
			case 2:
				try{rentPreview = Image.createImage("/srent_camping.png");}catch (IOException e){}

				g.drawImage(rentPreview, 12, 95, Graphics.LEFT|Graphics.TOP);
				break;
			case 3:
				try{rentPreview = Image.createImage("/srent_exhibtion.png");}catch (IOException e){}

				g.drawImage(rentPreview, 12, 95, Graphics.LEFT|Graphics.TOP);
				break;
			case 4:
				try{rentPreview = Image.createImage("/srent_mall.png");}catch (IOException e){}

				g.drawImage(rentPreview, 12, 95, Graphics.LEFT|Graphics.TOP);
				break;
			case 5:
				try{rentPreview = Image.createImage("/srent_neighbourhood.png");}catch (IOException e){}

				g.drawImage(rentPreview, 12, 95, Graphics.LEFT|Graphics.TOP);
				break;
			case 6:
				try{rentPreview = Image.createImage("/srent_sidewalk.png");}catch (IOException e){}

				g.drawImage(rentPreview, 12, 95, Graphics.LEFT|Graphics.TOP);
				break;
			case 7:
				try{rentPreview = Image.createImage("/srent_stadium.png");}catch (IOException e){}

				g.drawImage(rentPreview, 12, 95, Graphics.LEFT|Graphics.TOP);
				break;
			case 8:
				try{rentPreview = Image.createImage("/srent_university.png");}catch (IOException e){}

				g.drawImage(rentPreview, 12, 95, Graphics.LEFT|Graphics.TOP);
				break;
		}

		// The check mark is shown when the location on screen is the rented one. Both are
		// compared as plain 1-based IDs.
		if (activeRentLocation == rentedLocation)
			g.drawImage(checkMark, 42, 124, Graphics.LEFT|Graphics.TOP);

		//apabila memilih
		if (screenMode == 2)
		{
			// In screenMode 2, value 1 puts the bar on the title row and value 2 marks the button.
			// Other values add nothing.
			switch (mainSubScreen)
			{
				case 1: //judul
					g.drawImage(rentBar, 3, 77, Graphics.LEFT|Graphics.TOP);
					break;
				case 2: //beli
					g.drawImage(rentButton, 100, 130, Graphics.LEFT|Graphics.TOP);
					break;
			}
		}
	}

	public final void drawUpgradeScreen(Graphics g, int mainSubScreen, int screenMode, int activeUpgradeID, int unHighlight)
	{
		//gambar tab icon 
		if(unHighlight == 1)
			g.drawImage(tabImages[4], 2, tabY, Graphics.LEFT|Graphics.TOP);

		//gambar screen umum
		g.drawImage(upgradeScreen, originX, originY, Graphics.LEFT|Graphics.TOP);
		
		// With unHighlight at 1 both the tab strip and its highlight are drawn. Otherwise only the
		// panel and its contents are.
		if(unHighlight == 1)
			g.drawImage(highlightUpgrade, 131, tabY, Graphics.LEFT|Graphics.TOP);

		//gambar judul, deskripsi  dan icon
		drawText(g, upgradeTitles[activeUpgradeID - 1], 14, 80);
		// activeUpgradeID is 1-based and must be 1..10 to index both text tables and the unlock
		// flags below.
		drawText(g, upgradeDescriptions[activeUpgradeID - 1], 60, 91);

		switch (activeUpgradeID)
		{
			case 1:	//Umbrella
				g.drawImage(umbrellaImage, 12, 95, Graphics.LEFT|Graphics.TOP);
				break;
			case 2:	//grill
				g.drawImage(bbqGrillImage, 12, 95, Graphics.LEFT|Graphics.TOP);
				break;
			case 3:	//dj machine
				g.drawImage(djMixerImage, 12, 95, Graphics.LEFT|Graphics.TOP);
				break;
			case 4:	//ice cream machine
				g.drawImage(iceCreamMachineImage, 12, 95, Graphics.LEFT|Graphics.TOP);
				break;
			case 5:	//big shack
				g.drawImage(bigShackImage, 12, 95, Graphics.LEFT|Graphics.TOP);
				break;
			case 6:	//jumbo shack
				g.drawImage(jumboShackImage, 12, 95, Graphics.LEFT|Graphics.TOP);
				break;
			case 7:	//neon sign
				g.drawImage(neonSignImage, 12, 95, Graphics.LEFT|Graphics.TOP);
				break;
			case 8:	//beach chairs
				g.drawImage(beachChairsImage, 12, 95, Graphics.LEFT|Graphics.TOP);
				break;
			case 9:	//bar
				g.drawImage(beachBarImage, 12, 95, Graphics.LEFT|Graphics.TOP);
				break;
			case 10:	//speaker
				g.drawImage(bigSpeakersImage, 12, 95, Graphics.LEFT|Graphics.TOP);
				break;
		}

		// A flag value of exactly 1 for this upgrade shows the check mark at the same spot the
		// rent screen uses.
		if (game.unlockFlags[activeUpgradeID-1] == 1)
			g.drawImage(checkMark, 42, 124, Graphics.LEFT|Graphics.TOP);

		//apabila memilih
		if (screenMode == 2)
		{
			switch (mainSubScreen)
			{
				case 1: //judul
					g.drawImage(rentBar, 3, 77, Graphics.LEFT|Graphics.TOP);
					break;
				case 2: //beli
					g.drawImage(upgradeButton, 100, 129, Graphics.LEFT|Graphics.TOP);
					break;
			}
		}
	}

	//=========================================================================
	// Angka drawing

	public final void drawNumber(Graphics g, int number, int gap, int posX, int posY)
	{
		// Each digit takes 5 + gap pixels. The first digit drawn, the ones digit, sits at posX +
		// offset, and each next digit moves left by offset. For 305 with gap 2 at posX 140, offset
		// is 7, so 5 goes at 147, 0 at 140 and 3 at 133.
		int offset = 5 + gap;

		if (number == 0)
		{
			// Zero needs its own case because the digit loop below would draw nothing for it.
			g.drawImage(digit0, posX + offset, posY, Graphics.LEFT|Graphics.TOP);
			return;
		}
		else
		if (number > 0)
		{
			// Positive number
			while (number != 0)
			{
				// The remainder picks the image for the lowest digit still left, and number /= 10
				// then drops that digit.
				switch (number % 10)
				{
					case 0:
						g.drawImage(digit0, posX + offset, posY, Graphics.LEFT|Graphics.TOP);
						break;
					case 1:
						g.drawImage(digit1, posX + offset, posY, Graphics.LEFT|Graphics.TOP);
						break;
					case 2:
						g.drawImage(digit2, posX + offset, posY, Graphics.LEFT|Graphics.TOP);
						break;
					case 3:
						g.drawImage(digit3, posX + offset, posY, Graphics.LEFT|Graphics.TOP);
						break;
					case 4:
						g.drawImage(digit4, posX + offset, posY, Graphics.LEFT|Graphics.TOP);
						break;
					case 5:
						g.drawImage(digit5, posX + offset, posY, Graphics.LEFT|Graphics.TOP);
						break;
					case 6:
						g.drawImage(digit6, posX + offset, posY, Graphics.LEFT|Graphics.TOP);
						break;
					case 7:
						g.drawImage(digit7, posX + offset, posY, Graphics.LEFT|Graphics.TOP);
						break;
					case 8:
						g.drawImage(digit8, posX + offset, posY, Graphics.LEFT|Graphics.TOP);
						break;
					case 9:
						g.drawImage(digit9, posX + offset, posY, Graphics.LEFT|Graphics.TOP);
						break;
				}

				number /= 10;
				posX -= offset;
			}
		}
		else
		if (number < 0)
		{
			// Negative number
			for (number *= -1; number != 0; number /= 10)
			{
				switch (number % 10)
				{
					case 0:
						g.drawImage(digit0, posX + offset, posY, Graphics.LEFT|Graphics.TOP);
						break;
					case 1:
						g.drawImage(digit1, posX + offset, posY, Graphics.LEFT|Graphics.TOP);
						break;
					case 2:
						g.drawImage(digit2, posX + offset, posY, Graphics.LEFT|Graphics.TOP);
						break;
					case 3:
						g.drawImage(digit3, posX + offset, posY, Graphics.LEFT|Graphics.TOP);
						break;
					case 4:
						g.drawImage(digit4, posX + offset, posY, Graphics.LEFT|Graphics.TOP);
						break;
					case 5:
						g.drawImage(digit5, posX + offset, posY, Graphics.LEFT|Graphics.TOP);
						break;
					case 6:
						g.drawImage(digit6, posX + offset, posY, Graphics.LEFT|Graphics.TOP);
						break;
					case 7:
						g.drawImage(digit7, posX + offset, posY, Graphics.LEFT|Graphics.TOP);
						break;
					case 8:
						g.drawImage(digit8, posX + offset, posY, Graphics.LEFT|Graphics.TOP);
						break;
					case 9:
						g.drawImage(digit9, posX + offset, posY, Graphics.LEFT|Graphics.TOP);
						break;
				}

				posX -= offset;
			}

			// After the loop posX has moved one more slot left, so the minus sign lands just
			// before the highest digit; for -42 that is x 133.
			g.drawImage(minusSign, posX + offset, posY, Graphics.LEFT|Graphics.TOP);
		}
	}

	//=========================================================================
	//draw text
	
	public final void drawText(Graphics g, String textData, int x, int y)
	{
		int index;

		//x 5 tambahan 
		int finalx = x + 5;

		// each '|' starts a new line
		while ((index = textData.indexOf("|")) > 0)
		{
			String line = textData.substring(0,index);
			textData = textData.substring(index+1,textData.length());
			game.canvas.drawText(4, g, line, finalx, y);
			y += (game.canvas.textFont.height + 1);
		}

		// The last part after the final '|' is drawn here, or the whole text when it has no '|'.
		game.canvas.drawText(4, g, textData, finalx, y );
	}
};
