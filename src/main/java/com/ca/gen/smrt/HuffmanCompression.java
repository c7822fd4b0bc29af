package com.ca.gen.smrt;

import java.io.Serializable;

/**
 * Input layout is tree text, then an 'H' or 'M' marker, then a hex length ending in 'L', then
 * uppercase hex data.
 */
public class HuffmanCompression {
	private static final String HEX_TABLE = "0123456789ABCDEF";
	
	private static final String[] BIN_STRINGS_TABLE = {
		"0000", "0001", "0010", "0011", 
		"0100", "0101", "0110", "0111", 
		"1000", "1001", "1010", "1011", 
		"1100", "1101", "1110", "1111"};
	
	/**
	 * Decodes a Huffman compressed string. The input holds the tree, an 'H' or 'M'
	 * marker, the hex length followed by 'L', and the hex encoded bits.
	 * A 'u' in the data is passed through as is.
	 */
	public static String decodeTree (String s) {
		
		// Get the header info first
		int treeEnd = s.indexOf('H');
	
		// 'H' takes precedence. With neither marker present, treeEnd is -1 and the length is read
		// from the start of the string.
		if (treeEnd == -1) {
			treeEnd = s.indexOf('M');
		}
	
		int endLen = s.indexOf("L", treeEnd+1);
		// endLen++ skips the 'L'. For example, "...H1AL..." gives 26 output characters.
		int maxBytes = Integer.parseInt(s.substring(treeEnd+1, endLen++), 16);
		String compressedLine = s.substring(endLen);
		// End of header info
	
		TreeNode root = buildTree(s.substring(0,treeEnd));
		StringBuffer leftBuffer = new StringBuffer(100);
		StringBuffer rightBuffer = new StringBuffer(100);
		// Only a length written as "-1" gets here. The real length is then taken from the first 3
		// hex digits of the data.
		if (maxBytes == -1) {
			maxBytes = Integer.parseInt(compressedLine.substring(0,3), 16);
			compressedLine = compressedLine.substring(3);
		}
	
		int len2 = compressedLine.length();
		char hexdata[] = new char[len2+1];
		compressedLine.getChars (0, len2, hexdata, 0);
		StringBuffer binaryBuffer = new StringBuffer(len2 << 2);
		for (int i = 0; i < len2; i++) {
			if (hexdata[i] == 'u') {
				binaryBuffer.append('u');
			} else {
				// Each hex digit expands to 4 bits, e.g. 'A' to "1010". A lowercase digit gives
				// index -1 and throws ArrayIndexOutOfBoundsException.
				binaryBuffer.append(BIN_STRINGS_TABLE[HEX_TABLE.indexOf(hexdata[i])]);
			}
		}
	
		len2 = binaryBuffer.length();
		char binaryData[] = new char[len2+1];	
		binaryBuffer.getChars (0, len2, binaryData, 0);
		StringBuffer uncompsb = new StringBuffer (len2);
	
		TreeNode node = root;
		int indx = 0;
	
		while (indx < len2) {
			// Stopping at maxBytes discards the padding bits of the last hex digit.
			if (uncompsb.length() >= maxBytes) {
				break;
			}
	
			if (node.isLeaf() ) {
				leftBuffer.append(" ");
				rightBuffer.append(node.value);
				uncompsb.append (node.value);
				node = root;
				// stay on the same bit after emitting a value
				indx--;
			} else {
				leftBuffer.append(binaryData[indx]);
				rightBuffer.append(" ");
				// Any other character, such as 'u', consumes a position without moving in the
				// tree.
				if (binaryData[indx] == '0') {
					node = node.left;
				} else if (binaryData[indx] == '1') {
					node = node.right;
				}
			}
			indx++;	
		}
	
		if (uncompsb.length() < maxBytes) {
			// A leaf reached on the last bit is not emitted inside the loop, so it is added here.
			uncompsb.append(node.value);
		}
	
		return uncompsb.toString();
	}

	/**
	 * Preorder layout: '0' is an inner node, and '1' plus the next character is a leaf with that
	 * value. For example, "01a1b" is a root with leaves 'a' (left) and 'b' (right).
	 */
	private static TreeNode buildTree (String treeStr) {
		TreeNode nodep = null;
		TreeNode root = null;
		TreeNode current = null;

		int i = 0;
		boolean validFollows = true;
		int len = treeStr.length() << 2;

		while(validFollows && i < len) {
			if (treeStr.charAt(i) == '1') {
				nodep = new TreeNode(current,true);
				nodep.setValue(treeStr.charAt(++i));
				// Near the end, stops once no further '1' follows.
				if (i > len-8) {
					validFollows = treeStr.substring(i+1).indexOf('1') != -1;
				}
			} else {
				nodep = new TreeNode(current,false);
			}

			if (root == null) {
				root = nodep; 	
				current = nodep; 
			} else {
				if (current.getLeft() == null) {
					current.setLeft(nodep);
					// A new inner node becomes current, so its left side is filled before its
					// sibling.
					if (!nodep.isLeaf()) {
						current = nodep;
					}
				} else {
					if (current.getRight() == null) {
						current.setRight(nodep);
						if (nodep.isLeaf()) {
							// climb up until a node with a free right branch is found
							while(true) {
								TreeNode parent;
								if (current == root) {
									parent = root; 
								} else {
									parent = current.getParent();
								}

								if (parent == root) {
									if (root.getRight() == null) {
										current = parent;
										break;
									} else {
										return root;
									}
								}

								current = parent;
								if(current.getRight() == null) {
									break;
								} 
							} 
						} else {
							current = nodep;
						}
					}
				}
			}
			i++;
		} 
		return root;
	}

	/**
	 * a node in the binary tree
	 */
	static class TreeNode implements Serializable {
		/** Node to left of this one */
		private TreeNode left;
		/** Node to the right of this one */
		private TreeNode right;
		/** Parent of this node */
		private TreeNode parent;
		/** Value of this node */
		private char value;

		/** Is this node a leaf node? */
		private boolean leaf;

		/**
		 * Creates a new instance of Node
		 * @param p the parent of the new node
		 * @param b whether the node is a leaf or not
		 */
		public TreeNode(TreeNode p, boolean b) {
			parent = p;
			leaf = b;
		}

		/**
		 * Set the value of this node
		 * @param c the new value
		 */
		public void setValue(char c) {
			value = c;
		}

		/**
		 * Get the value of this node
		 * @return the value of this node
		 */
		public char getValue() {
			return value;
		}

		/**
		 * Set the node to the left of this node
		 * @param n the node to the left
		 */
		public void setLeft(TreeNode n) {
			left = n;
		}

		/**
		 * Get the node to the left of this node
		 * @return the node to the left of this node
		 */
		public TreeNode getLeft() {
			return left;
		}

		/**
		 * Set the node to the right of this node
		 * @param n the node to the right
		 */
		public void setRight(TreeNode n) {
			right = n;
		}

		/**
		 * Get the node to the right of this node
		 * @return the node to the right of this node
		 */
		public TreeNode getRight() {
			return right;
		}

		/**
		 * Get the parent of this node
		 * @return the parent of this node
		 */
		public TreeNode getParent() {
			return parent;
		}

		/**
		 * Whether the node is a leaf or not
		 * @return true if the node is a leaf, false otherwise
		 */
		public boolean isLeaf() {
			return leaf;
		}

		/**
		 * Recursively print this tree
		 * @param t the tree starting at this node
		 * @param level the indentation level
		 */
		public void printTree(TreeNode t, int level) {
			String dashes = "--------------------------------------";
			String spaces = "                                       ";

			if (t.isLeaf()) {
				System.out.print(dashes.substring(0, level));
			} else {
				System.out.print(spaces.substring(0, level));
			}

			if (t.left != null) {
				level++;
				printTree(t.left, level);
				level--;
			}

			if (t.right != null) {
				level++;
				printTree(t.right, level);
			}
		}
	}
}
