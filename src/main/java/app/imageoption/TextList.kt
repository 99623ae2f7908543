/*
 * Collects Text items in the order they are added, in a mutable list.
 */
package app.imageoption

class TextList : Option {
  val texts = ArrayList<Text>()

  fun addText(text: Text) {
    texts.add(text)
  }
}
