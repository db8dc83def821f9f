package it.alvivio.fishbook;

public interface Constants
{
	final String TAG = "it.alvivio";
	
	/**
	 * Joined to TAG with no separator, so the value is "it.alviviopesce".
	 */
	final String PESCE = TAG + "pesce";
	final String CATEGORIA = TAG + "cat";
	
	final String CATEGORIA_PESCI = "Pesci";
	final String CATEGORIA_MOLLUSCHI = "Molluschi";
	final String CATEGORIA_CROSTACEI = "Crostacei";
	final String CATEGORIA_ALTERNATIVE = "Specie Alternative";
}
