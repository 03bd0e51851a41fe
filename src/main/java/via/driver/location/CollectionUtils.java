package via.driver.location;

import app.stream.Stream;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.SerializationUtils;

public class CollectionUtils {

    /**
     * Clones a list. It will work only if the containing type is Serializable
     * @param list the list to clone
     * @param <T> list containing type, which should be cloneable
     * @return a list containing the clones.
     */
    public static <T extends Serializable> List<T> cloneAll(Collection<T> list) {
        List<T> clonedList = new ArrayList<>();

        // The result is a new list, and the input collection is not modified here.
        Stream.of(list).forEach(item -> clonedList.add(SerializationUtils.clone(item)));

        return clonedList;
    }

    /**
     * Compares two collections, returning true iff for every element in collection 1 there is an equivalent element in collection 2, and vice-versa.
     * We can not just use containsAll because it only goes one way
     * @param <T> The containing type in the 2 collections.
     * @return true iff the both collections contains the same elements
     */
    public static <T> boolean containsSameElements(Collection<T> col1, Collection<T> col2){
        // removeAll drops every occurrence, so element counts are not compared: [a, a, b] and [a,
        // b, b] both have size 3 and return true.
        if (col1.size() != col2.size()){
            return false;
        }
        List<T> tempList = new ArrayList<>(col1); // we don't want to remove elements from col1, so make a temp copy
        tempList.removeAll(col2);
        List<T> otherTempList = new ArrayList<>(col2);
        otherTempList.removeAll(col1);
        return tempList.isEmpty() && otherTempList.isEmpty();
    }
}
