/*
 * Wraps a raw ArrayList that callers fill one item at a time or by spreading arrays, collections,
 * iterables or iterators into it. When the list holds TypeConverterEntry items, it can also report
 * which target classes a source class can be converted to.
 */
package app.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public final class ObjectList {
  public final ArrayList items;

  /**
   * Both branches create the same empty list, whatever the kind and flag.
   */
  public ObjectList(int kind, boolean flag) {
    switch(kind) {
      case 1:
        this.items = new ArrayList<>();
        return;
      default:
        this.items = new ArrayList<>();
        return;
    }
  }

  public ObjectList(int initialCapacity) {
    this.items = new ArrayList<>(initialCapacity);
  }

  public void add(Object item) {
    this.items.add(item);
  }

  /**
   * Adds all items from the given source to this list. If the provided source is null, this call does nothing.
   *
   * <p>Supports spreading arrays, collections, iterables and iterators.
   * @param arrArgs The source with items to be added to this list.
   */
  public void addSpread(Object arrArgs) {
    if(arrArgs == null) {
      return;
    }
    // Object[] is tested before Collection and Iterable. Primitive arrays are not Object[], so
    // they reach the exception.
    if(arrArgs instanceof Object[]) {
      Object[] array = (Object[])arrArgs;
      if(array.length > 0) {
        // Grows the backing array once for the whole batch rather than step by step.
        this.items.ensureCapacity(this.items.size() + array.length);
        Collections.addAll(this.items, array);
      }

      return;
    } else if(arrArgs instanceof Collection) {
      this.items.addAll((Collection)arrArgs);
      return;
    } else if(arrArgs instanceof Iterable) {
      Iterator iterator = ((Iterable)arrArgs).iterator();
      while(iterator.hasNext()) {
        Object el = iterator.next();
        this.items.add(el);
      }

      return;
    } else if(arrArgs instanceof Iterator) {
      // The iterator is consumed and has no elements left after this call.
      Iterator iterator = (Iterator)arrArgs;
      while(iterator.hasNext()) {
        Object el = iterator.next();
        this.items.add(el);
      }

      return;
    } else {
      throw new UnsupportedOperationException("Don't know how to spread " + String.valueOf(arrArgs.getClass()));
    }
  }

  /**
   * If to already accepts from, the result is just [to] and the list is not read; for example,
   * Integer to Number gives [Number]. Otherwise, each entry whose fromClass accepts from and whose
   * toClass is a subtype of to adds its toClass once. Every item must be a TypeConverterEntry or
   * the cast throws ClassCastException.
   */
  public synchronized ArrayList findAssignableTypes(Class from, Class to) {
    ArrayList result = new ArrayList();
    if(to.isAssignableFrom(from)) {
      result.add(to);
      return result;
    } else {
      Iterator iter = this.items.iterator();
      while(iter.hasNext()) {
        TypeConverterEntry entry = (TypeConverterEntry)iter.next();
        if(entry.fromClass.isAssignableFrom(from) && to.isAssignableFrom(entry.toClass) && !result.contains(entry.toClass)) {
          result.add(entry.toClass);
        }
      }
      return result;
    }
  }
}
